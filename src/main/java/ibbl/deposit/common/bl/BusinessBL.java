package ibbl.deposit.common.bl;

import ibbl.core.NotifyBuilder;

/**
 * What AccountManagerBL and CustomerManagerBL keep: user name, security token (only kept: no
 * sign-in service is in scope) and txID, and the messages of their calls.
 */
public abstract class BusinessBL {
  protected String userName;
  private String securityToken;
  protected long txID;
  protected NotifyBuilder notify = new NotifyBuilder();

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setSecurityToken(String securityToken) {
    this.securityToken = securityToken;
  }

  public void setTxID(long txID) {
    this.txID = txID;
  }

  public NotifyBuilder getNotify() {
    return notify;
  }

  /** Data access whose messages go into this object's notify. */
  protected DataAccessBL dataAccess() {
    return new DataAccessBL(notify, txID, securityToken, userName);
  }
}
