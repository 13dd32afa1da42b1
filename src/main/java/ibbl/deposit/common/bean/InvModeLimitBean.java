/*
 * Holds a customer's investment limit for one mode, keeping the limit as a plain double.
 */
package ibbl.deposit.common.bean;

import ibbl.common.util.FinAmount;

/**
 * A customer's investment limit for one mode.
 */
public class InvModeLimitBean {
  private String mode;
  private double limit;

  public String getMode() {
    return mode;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public double getLimit() {
    return limit;
  }

  public void setLimit(double limit) {
    this.limit = limit;
  }

  /**
   * Each call wraps the current limit in a new FinAmount, so a later setLimit leaves earlier
   * results unchanged.
   */
  public FinAmount getLimitFinAmount() {
    return new FinAmount(limit);
  }
}
