/*
 * One findCustomer hit: ID and name of a customer whose name contains the search text.
 */
package ibbl.deposit.common.bean;

/**
 * A customer found by a search.
 */
public class CustSearchResultBean {
  private String custID;
  private String name;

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
}
