/*
 * Seeds one customer, one account and their ownership link straight through JDBC, then runs the
 * customer and deposit facades on those rows and prints each result and the facades' messages. The
 * seed rows are the only data the later calls see.
 */
import ibbl.common.util.FinAmount;
import ibbl.deposit.common.bean.AccountBean;
import ibbl.deposit.common.bl.DataAccessBL;
import ibbl.deposit.gi.ICustomerImpl;
import ibbl.deposit.gi.IDepositImpl;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

/** Puts one customer and one account into the database, then uses the facade on them. */
public class Example {
  public static void main(String[] args) throws Exception {
    // With the default URL the in-memory database outlives this connection (DB_CLOSE_DELAY=-1),
    // and JDBC auto-commit is on, so the seeded rows are visible to the facades' own connections.
    try (Connection con = DataAccessBL.getConnection(); Statement st = con.createStatement()) {
      st.executeUpdate("INSERT INTO customer (cust_id, name, inv_limit) VALUES ('10000001', 'Rahim Uddin', 5000)");
      // Characters 4 and 5 of the number are "05", which StandardAccNo.getAccountType reads as 5,
      // matching acc_type 5.
      st.executeUpdate("INSERT INTO account (acc_no, acc_type, acc_state, balance) VALUES ('0101050000001', 5, 1, 0)");
      // DataAccessBL reads this link into AccountBean.custID when it fetches the account.
      st.executeUpdate("INSERT INTO account_owner (acc_no, cust_id) VALUES ('0101050000001', '10000001')");
    }
    ICustomerImpl customers = new ICustomerImpl("teller", null, 1);
    System.out.println("verifyCustID: " + customers.verifyCustID("10000001"));
    System.out.println("customer name: " + customers.getCustomer("10000001").getName());
    System.out.println("owner: " + customers.isDepositAccountOwner("10000001", "0101050000001"));
    System.out.println("customer messages: " + customers.getNotify().getNotify());

    IDepositImpl deposits = new IDepositImpl("teller", null, 1);
    System.out.println("deposit 1000, transaction " + deposits.deposit("0101050000001", new FinAmount(1000), "CASH", null));
    System.out.println("withdraw 250, transaction "
        + deposits.withdraw("0101050000001", new FinAmount(250), "CHQ-1", 1, new Date(), null));
    AccountBean account = deposits.getAccount();
    System.out.println("balance: " + account.getBalance().getValue());
    System.out.println("account state: " + deposits.getAccountState("0101050000001"));
    System.out.println("deposit messages: " + deposits.getNotify().getNotify());
  }
}
