package ibbl.deposit.common.bl;

/**
 * One class, AccountManagerBL, serves every account type.
 */
public class AccountFactory {
  public static IAccount getAccount(int accType) {
    return getAccount();
  }

  public static IAccount getAccount() {
    return new AccountManagerBL();
  }
}
