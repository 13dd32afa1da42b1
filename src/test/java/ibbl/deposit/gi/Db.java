/*
 * Gives tests direct SQL access through the same connection factory the service uses, so seeding
 * and checks do not depend on the service's own queries. reset empties the tables and then runs
 * the given inserts, rows flattens a query result into strings, and codes turns collected notify
 * messages into "code origin" strings.
 */
package ibbl.deposit.gi;

import ibbl.core.NotifyBuilder;
import ibbl.deposit.common.bl.DataAccessBL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** Test rows, put in with plain SQL as the bank's other modules would. */
final class Db {
  static void reset(String... inserts) throws SQLException {
    // Transaction and owner rows are cleared before accounts, and limit and asset rows before
    // customers, so referencing rows go first.
    exec("DELETE FROM trans", "DELETE FROM account_owner", "DELETE FROM account", "DELETE FROM asset_liability",
        "DELETE FROM inv_mode_limit", "DELETE FROM customer");
    exec(inserts);
  }

  static void exec(String... sql) throws SQLException {
    // Each call opens and closes its own connection and runs the statements in order; the first
    // failure throws.
    try (Connection con = DataAccessBL.getConnection(); Statement st = con.createStatement()) {
      for (String s : sql) {
        st.executeUpdate(s);
      }
    }
  }

  /** The rows of a query, each row's columns joined by commas. */
  static List<String> rows(String sql) throws SQLException {
    List<String> rows = new ArrayList<>();
    try (Connection con = DataAccessBL.getConnection(); Statement st = con.createStatement();
         ResultSet rs = st.executeQuery(sql)) {
      while (rs.next()) {
        List<String> row = new ArrayList<>();
        // JDBC column indexes start at 1.
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
          // getString gives null for SQL NULL, and String.join writes it as "null", which is why
          // expected rows contain the word null.
          row.add(rs.getString(i));
        }
        rows.add(String.join(",", row));
      }
    }
    return rows;
  }

  static List<String> codes(NotifyBuilder notify) {
    List<String> codes = new ArrayList<>();
    for (NotifyBuilder.Message m : notify.getNotify()) {
      codes.add(m.getCode() + " " + m.getOrigin());
    }
    return codes;
  }
}
