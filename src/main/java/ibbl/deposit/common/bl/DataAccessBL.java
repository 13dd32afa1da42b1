package ibbl.deposit.common.bl;

import ibbl.common.util.FinAmount;
import ibbl.core.NotifyBuilder;
import ibbl.deposit.common.bean.AccountBean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Reads the bank's data. Its messages go straight into the NotifyBuilder passed in; an
 * SQLException becomes the error DB_ERROR and the call returns null.
 */
public class DataAccessBL {
  /** In memory, kept while the JVM runs; the schema script runs as each connection opens. */
  public static final String DEFAULT_URL = "jdbc:h2:mem:ibbl;DB_CLOSE_DELAY=-1;"
      + "INIT=RUNSCRIPT FROM 'classpath:ibbl/deposit/schema.sql'";

  private static final String ACCOUNT_COLUMNS =
      "SELECT a.acc_no, a.acc_state, a.balance, a.qtdr_no, a.qtdr_amount FROM account a ";

  /** Work done on one connection. */
  public interface Work<T> {
    T apply(Connection con) throws SQLException;
  }

  /** Reads one row of a result. */
  public interface Row<T> {
    T read(ResultSet rs) throws SQLException;
  }

  private NotifyBuilder notify;

  /** The caller's context is taken as the facade passes it; reads record none of it. */
  public DataAccessBL(NotifyBuilder notify, long txID, String securityToken, String userName) {
    this.notify = notify;
  }

  /** URL, user and password from the system properties ibbl.db.url, ibbl.db.user, ibbl.db.password. */
  public static Connection getConnection() throws SQLException {
    return DriverManager.getConnection(System.getProperty("ibbl.db.url", DEFAULT_URL),
        System.getProperty("ibbl.db.user", "sa"), System.getProperty("ibbl.db.password", ""));
  }

  /** Runs work on a new connection; an SQLException becomes DB_ERROR with origin operation, and null. */
  public <T> T run(String operation, Work<T> work) {
    try (Connection con = getConnection()) {
      return work.apply(con);
    } catch (SQLException e) {
      notify.addError("DB_ERROR", operation, new String[] {e.getMessage()});
      return null;
    }
  }

  /** A statement with its args set; a FinAmount is set as its value, a Date as a timestamp. */
  static PreparedStatement prepare(Connection con, String sql, Object... args) throws SQLException {
    PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
    for (int i = 0; i < args.length; i++) {
      Object arg = args[i];
      if (arg instanceof FinAmount) {
        arg = ((FinAmount) arg).getValue();
      } else if (arg instanceof Date) {
        arg = new Timestamp(((Date) arg).getTime());
      }
      ps.setObject(i + 1, arg);
    }
    return ps;
  }

  static <T> List<T> query(Connection con, Row<T> row, String sql, Object... args) throws SQLException {
    List<T> rows = new ArrayList<T>();
    try (PreparedStatement ps = prepare(con, sql, args); ResultSet rs = ps.executeQuery()) {
      while (rs.next()) {
        rows.add(row.read(rs));
      }
    }
    return rows;
  }

  static int update(Connection con, String sql, Object... args) throws SQLException {
    try (PreparedStatement ps = prepare(con, sql, args)) {
      return ps.executeUpdate();
    }
  }

  /** The first row, or null and NOT_FOUND with origin when there is none. */
  <T> T first(List<T> rows, String origin) {
    if (rows.isEmpty()) {
      notify.addError("NOT_FOUND", origin);
      return null;
    }
    return rows.get(0);
  }

  /** The account with all its owners; null and NOT_FOUND when there is no such account. */
  public AccountBean fetch(String accNo) {
    return run("fetch", con -> fetch(con, accNo));
  }

  AccountBean fetch(Connection con, String accNo) throws SQLException {
    return first(accounts(con, "WHERE a.acc_no = ?", accNo), "accNo");
  }

  /** The accounts of accType that custID owns. */
  public AccountBean[] getAccountByCustIDAndType(String custID, int accType) {
    List<AccountBean> accounts = run("getAccountByCustIDAndType", con -> accounts(con,
        "JOIN account_owner o ON o.acc_no = a.acc_no WHERE o.cust_id = ? AND a.acc_type = ?",
        custID, accType));
    return accounts == null ? new AccountBean[0] : accounts.toArray(new AccountBean[0]);
  }

  /** The same accounts as getAccountByCustIDAndType, each as String[]{accNo, accState}. */
  public Vector getAccWithStatusList(String custID, int accType) {
    Vector<String[]> list = new Vector<String[]>();
    for (AccountBean account : getAccountByCustIDAndType(custID, accType)) {
      list.add(new String[] {account.getAccNo(), String.valueOf(account.getAccState())});
    }
    return list;
  }

  private List<AccountBean> accounts(Connection con, String where, Object... args) throws SQLException {
    List<AccountBean> accounts = query(con, rs -> {
      AccountBean account = new AccountBean();
      account.setAccNo(rs.getString(1));
      account.setAccState(rs.getInt(2));
      account.setBalance(new FinAmount(rs.getDouble(3)));
      account.setRefAccount(new String[] {rs.getString(4)});
      account.setQtdrAmount(new FinAmount(rs.getDouble(5)));
      return account;
    }, ACCOUNT_COLUMNS + where + " ORDER BY a.acc_no", args);
    for (AccountBean account : accounts) {
      account.setCustID(query(con, rs -> rs.getString(1),
          "SELECT cust_id FROM account_owner WHERE acc_no = ? ORDER BY cust_id",
          account.getAccNo()).toArray(new String[0]));
    }
    return accounts;
  }
}
