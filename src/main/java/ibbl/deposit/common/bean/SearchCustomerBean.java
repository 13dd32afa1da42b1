package ibbl.deposit.common.bean;

/**
 * Search criteria: name is a part of a customer's name.
 */
public class SearchCustomerBean {
  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
