package ibbl.deposit.common.bean;

/**
 * A customer that belongs to a group.
 */
public class GroupCustomerBean extends CustomerBean {
  private String groupName;

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }
}
