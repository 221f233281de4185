/*
 * Turns a layout resource id and its inflated root view into the matching generated binding
 * object. It also answers the reverse lookups: a root tag string back to a layout id, and a
 * variable id back to its name. getDataBinder first translates the resource id to a local number
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one string
 * expected for that layout before constructing the binding. The two nested holder classes build
 * their maps only when first touched, on the first getLayoutId or convertBrIdToString call, and
 * collectDependencies reports the base adapters library's mapper as a dependency.
 */
package com.obrinex.drweee;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.obrinex.drweee.databinding.ActivitySplashBindingImpl;
import com.obrinex.drweee.databinding.FragmentAlertPopupBindingImpl;
import com.obrinex.drweee.databinding.FragmentPickupDetailsBindingImpl;
import com.obrinex.drweee.databinding.ItemAddBindingImpl;
import com.obrinex.drweee.databinding.ItemCountryBindingImpl;
import com.obrinex.drweee.databinding.ItemCountrySpinnerBindingImpl;
import com.obrinex.drweee.databinding.ItemFocalpointBindingImpl;
import com.obrinex.drweee.databinding.ItemGovernmentBindingImpl;
import com.obrinex.drweee.databinding.ItemGovernmentSpinnerBindingImpl;
import com.obrinex.drweee.databinding.ItemMyItemBindingImpl;
import com.obrinex.drweee.databinding.ItemPickupBindingImpl;
import com.obrinex.drweee.databinding.ItemRequestItemBindingImpl;
import com.obrinex.drweee.databinding.ItemRequestItemSavedBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each binding layout to its binding class, checking the root tag as generated code does.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers for the switch in getDataBinder, one per binding layout, numbered 1 to 13.
   * Zero is left unused because SparseIntArray.get answers 0 for a key it does not hold, so 0 can
   * only mean an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 1;

  private static final int LAYOUT_FRAGMENTALERTPOPUP = 2;

  private static final int LAYOUT_FRAGMENTPICKUPDETAILS = 3;

  private static final int LAYOUT_ITEMADD = 4;

  private static final int LAYOUT_ITEMCOUNTRY = 5;

  private static final int LAYOUT_ITEMCOUNTRYSPINNER = 6;

  private static final int LAYOUT_ITEMFOCALPOINT = 7;

  private static final int LAYOUT_ITEMGOVERNMENT = 8;

  private static final int LAYOUT_ITEMGOVERNMENTSPINNER = 9;

  private static final int LAYOUT_ITEMMYITEM = 10;

  private static final int LAYOUT_ITEMPICKUP = 11;

  private static final int LAYOUT_ITEMREQUESTITEM = 12;

  private static final int LAYOUT_ITEMREQUESTITEMSAVED = 13;

  /**
   * Maps each R.layout resource id to its local case number, and the capacity of 13 matches the
   * thirteen entries put below. The tag table in InnerLayoutIdLookup covers the same thirteen
   * layouts, keyed by root tag instead.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Filled once during class initialization; nothing else in the class writes to it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.fragment_alert_popup, LAYOUT_FRAGMENTALERTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.fragment_pickup_details, LAYOUT_FRAGMENTPICKUPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.item_add, LAYOUT_ITEMADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.item_country, LAYOUT_ITEMCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.item_country_spinner, LAYOUT_ITEMCOUNTRYSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.item_focalpoint, LAYOUT_ITEMFOCALPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.item_government, LAYOUT_ITEMGOVERNMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.item_government_spinner, LAYOUT_ITEMGOVERNMENTSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.item_my_item, LAYOUT_ITEMMYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.item_pickup, LAYOUT_ITEMPICKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.item_request_item, LAYOUT_ITEMREQUESTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrinex.drweee.R.layout.item_request_item_saved, LAYOUT_ITEMREQUESTITEMSAVED);
  }

  /**
   * Example: for R.layout.item_pickup the lookup yields 11, the root's tag must be exactly
   * "layout/item_pickup_0", and the result is a new ItemPickupBindingImpl. A resource id absent
   * from the table yields 0 and falls through to the null return without touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root carries no tag is rejected with RuntimeException before any case
      // is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPLASH: {
          // Each case compares with equals against its constant string, so a non-string tag or
          // another layout's tag falls to the IllegalArgumentException, whose message includes the
          // received tag.
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERTPOPUP: {
          if ("layout/fragment_alert_popup_0".equals(tag)) {
            return new FragmentAlertPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alert_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICKUPDETAILS: {
          if ("layout/fragment_pickup_details_0".equals(tag)) {
            return new FragmentPickupDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pickup_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADD: {
          if ("layout/item_add_0".equals(tag)) {
            return new ItemAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRY: {
          if ("layout/item_country_0".equals(tag)) {
            return new ItemCountryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRYSPINNER: {
          if ("layout/item_country_spinner_0".equals(tag)) {
            return new ItemCountrySpinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOCALPOINT: {
          if ("layout/item_focalpoint_0".equals(tag)) {
            return new ItemFocalpointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_focalpoint is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOVERNMENT: {
          if ("layout/item_government_0".equals(tag)) {
            return new ItemGovernmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_government is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOVERNMENTSPINNER: {
          if ("layout/item_government_spinner_0".equals(tag)) {
            return new ItemGovernmentSpinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_government_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYITEM: {
          if ("layout/item_my_item_0".equals(tag)) {
            return new ItemMyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPICKUP: {
          if ("layout/item_pickup_0".equals(tag)) {
            return new ItemPickupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pickup is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREQUESTITEM: {
          if ("layout/item_request_item_0".equals(tag)) {
            return new ItemRequestItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_request_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREQUESTITEMSAVED: {
          if ("layout/item_request_item_saved_0".equals(tag)) {
            return new ItemRequestItemSavedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_request_item_saved is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the table, because every known case either returns or
    // throws.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null, and otherwise only views[0] is checked
   * and bound, so the remaining roots play no part in choosing the binding class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both yield 0.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_country_0" returns R.layout.item_country, while
    // "layout/item_country_1" is not a key, so get returns null and the method answers 0. The
    // first access to sKeys here runs the holder's static block.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Example: 5 gives "savedItem", matching BR.savedItem, while an id with no entry, such as 9,
    // gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh mapper instance is created on each call, and the list has exactly one entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose nine names mirror the BR constants 0 to 8 by value, so an id added to BR
   * without a matching put here reads back as null. The table is built on first use, through
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "request");
      sKeys.put(2, "country");
      sKeys.put(3, "item");
      sKeys.put(4, "government");
      sKeys.put(5, "savedItem");
      sKeys.put(6, "viewModel");
      sKeys.put(7, "requestItem");
      sKeys.put(8, "focalPoint");
    }
  }

  /**
   * Holder class mapping each root tag string to its layout resource id, the reverse of the check
   * in getDataBinder. Each key must stay identical to that case's expected tag for the two lookups
   * to agree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_splash_0", com.obrinex.drweee.R.layout.activity_splash);
      sKeys.put("layout/fragment_alert_popup_0", com.obrinex.drweee.R.layout.fragment_alert_popup);
      sKeys.put("layout/fragment_pickup_details_0", com.obrinex.drweee.R.layout.fragment_pickup_details);
      sKeys.put("layout/item_add_0", com.obrinex.drweee.R.layout.item_add);
      sKeys.put("layout/item_country_0", com.obrinex.drweee.R.layout.item_country);
      sKeys.put("layout/item_country_spinner_0", com.obrinex.drweee.R.layout.item_country_spinner);
      sKeys.put("layout/item_focalpoint_0", com.obrinex.drweee.R.layout.item_focalpoint);
      sKeys.put("layout/item_government_0", com.obrinex.drweee.R.layout.item_government);
      sKeys.put("layout/item_government_spinner_0", com.obrinex.drweee.R.layout.item_government_spinner);
      sKeys.put("layout/item_my_item_0", com.obrinex.drweee.R.layout.item_my_item);
      sKeys.put("layout/item_pickup_0", com.obrinex.drweee.R.layout.item_pickup);
      sKeys.put("layout/item_request_item_0", com.obrinex.drweee.R.layout.item_request_item);
      sKeys.put("layout/item_request_item_saved_0", com.obrinex.drweee.R.layout.item_request_item_saved);
    }
  }
}
