package ibbl.common.util;

/**
 * An amount of money.
 */
public class FinAmount {
  /** The largest amount the schema's DECIMAL(15,2) amount columns hold. */
  public static final double MAX_VALUE = 9999999999999.99;

  private double value;

  public FinAmount() {
    this(0);
  }

  public FinAmount(double value) {
    this.value = value;
  }

  public double getValue() {
    return value;
  }

  /** False for null, a negative amount, zero unless zeroAllowed, and an amount above MAX_VALUE. */
  public static boolean verify(FinAmount amount, boolean zeroAllowed) {
    return amount != null && amount.value >= 0 && (zeroAllowed || amount.value != 0)
        && amount.value <= MAX_VALUE;
  }
}
