package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil instantiates: it holds the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.obrinex.drweee.DataBinderMapperImpl());
  }
}
