/*
 * One customer row as getCustomer reads it. modify writes name and investmentLimit back by custID,
 * and GroupCustomerBean adds the group name when the row has one.
 */
package ibbl.deposit.common.bean;

/**
 * A customer.
 */
public class CustomerBean {
  private String custID;
  private String name;
  private double investmentLimit;

  public String getCustID() {
    return custID;
  }

  public void setCustID(String custID) {
    this.custID = custID;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public double getInvestmentLimit() {
    return investmentLimit;
  }

  public void setInvestmentLimit(double investmentLimit) {
    this.investmentLimit = investmentLimit;
  }
}
