/*
 * Shared keys for intent extras about skin type and sun protection factor, plus request codes for
 * activity results. Senders and receivers must use the same constants.
 */
package de.dorleto.care.android.app.intent;

public class Intents {

  public static final String EXTRA_SKIN_TYPE = "de.dorleto.care.android.app.extra.SKIN_TYPE";
  public static final String EXTRA_SKIN_TYPE_DESCRIPTION = "de.dorleto.care.android.app.extra.SKIN_TYPE_DESCRIPTION";
  public static final String EXTRA_SKIN_TYPE_INDEX = "de.dorleto.care.android.app.extra.SKIN_TYPE_INDEX";
  public static final String EXTRA_SKIN_TYPE_HEADLINE = "de.dorleto.care.android.app.extra.SKIN_TYPE_HEADLINE";
  public static final String EXTRA_SUN_PROTECTION_FACTOR = "de.dorleto.care.android.app.extra.SUN_PROTECTION_FACTOR";

  /**
   * Distinct request codes let a result handler tell the two result sources apart.
   */
  public static final int REQUEST_SUN_PROTECTION_FACTOR = 100;
  public static final int REQUEST_SKIN_TYPE             = 200;
}
