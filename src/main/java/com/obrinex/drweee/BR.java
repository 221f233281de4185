package com.obrinex.drweee;

/**
 * Ids of the data-binding variables, as the data-binding compiler numbers them.
 */
public class BR {
  public static final int _all = 0;

  public static final int request = 1;

  public static final int country = 2;

  public static final int item = 3;

  public static final int government = 4;

  public static final int savedItem = 5;

  public static final int viewModel = 6;

  public static final int requestItem = 7;

  public static final int focalPoint = 8;
}
