// Stand-in for the Oracle server, written for this project: a DataSource over MariaDB (sql_mode=ORACLE)
// whose connections rewrite each statement (see OracleSql) before MariaDB sees it, and bind "" as NULL as Oracle does.
package oraclemode;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Wraps each connection from the inner DataSource in proxies so that SQL passed to prepare,
 * nativeSQL, execute or addBatch goes through OracleSql first, with each result cached by
 * statement text. Prepared statements also get their parameter indexes moved to the rewritten
 * positions. The first connection obtained while the DATE column names are still unread is used to
 * read them, and it is closed if that query fails.
 */
public class OracleModeDataSource implements DataSource {

	static final Map<String, OracleSql> cache = new ConcurrentHashMap<String, OracleSql>();

	private final DataSource inner;

	public OracleModeDataSource(DataSource inner) {
		this.inner = inner;
	}

	/** The statement for MariaDB (a statement the rewriter cannot read goes lower-cased only). */
	static OracleSql rewrite(String sql) {
		OracleSql r = cache.get(sql);
		if (r == null) {
			try {
				r = OracleSql.rewrite(sql);
			} catch (RuntimeException e) {
				r = new OracleSql(OracleSql.lower(sql), null);
			}
			if (cache.size() < 5000) cache.put(sql, r);
		}
		return r;
	}

	static Object proxy(Class<?> type, InvocationHandler h) {
		return Proxy.newProxyInstance(OracleModeDataSource.class.getClassLoader(), new Class<?>[] { type }, h);
	}

	static Object call(Object target, Method m, Object[] args) throws Throwable {
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	static Connection wrap(final Connection c) {
		return (Connection) proxy(Connection.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				String n = m.getName();
				if (n.equals("createStatement"))
					return statement((Statement) call(c, m, args));
				if (!(n.startsWith("prepare") || n.equals("nativeSQL")) || !(args[0] instanceof String))
					return call(c, m, args);
				OracleSql r = rewrite((String) args[0]);
				args[0] = r.sql;
				Object s = call(c, m, args);
				return n.equals("prepareStatement") ? prepared((PreparedStatement) s, r.order) : s;
			}
		});
	}

	static Statement statement(final Statement s) {
		return (Statement) proxy(Statement.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				if (args != null && args.length > 0 && args[0] instanceof String && (m.getName().startsWith("execute") || m.getName().equals("addBatch")))
					args[0] = rewrite((String) args[0]).sql;
				return call(s, m, args);
			}
		});
	}

	/**
	 * Parameter i of the given statement is parameter pos[i - 1] of the rewritten one (order null: same place);
	 * "" binds as NULL, as in Oracle.
	 */
	static PreparedStatement prepared(final PreparedStatement s, int[] order) {
		final int[] pos = new int[order == null ? 0 : order.length];
		for (int j = 0; j < pos.length; j++)
			pos[order[j] - 1] = j + 1;
		return (PreparedStatement) proxy(PreparedStatement.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				if (m.getDeclaringClass() == PreparedStatement.class && m.getName().startsWith("set") && args != null
						&& args[0] instanceof Integer) {
					if ((Integer) args[0] >= 1 && (Integer) args[0] <= pos.length)
						args[0] = pos[(Integer) args[0] - 1];
					if (args.length > 1 && "".equals(args[1])) {
						s.setNull((Integer) args[0], Types.VARCHAR);
						return null;
					}
				}
				return call(s, m, args);
			}
		});
	}

	/** Reads the names of the DATE columns (see OracleSql.days) once, before the first statement is rewritten. */
	static Connection dates(Connection c) throws SQLException {
		if (OracleSql.dates == null) {
			Set<String> s = new HashSet<String>();
			try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT LOWER(column_name) FROM information_schema.columns"
					+ " WHERE table_schema = DATABASE() AND data_type IN ('date', 'datetime', 'timestamp')")) {
				while (rs.next())
					s.add(rs.getString(1));
			} catch (SQLException e) {
				c.close();
				throw e;
			}
			OracleSql.dates = s;
		}
		return c;
	}

	public Connection getConnection() throws SQLException {
		return wrap(dates(inner.getConnection()));
	}

	public Connection getConnection(String user, String password) throws SQLException {
		return wrap(dates(inner.getConnection(user, password)));
	}

	public PrintWriter getLogWriter() throws SQLException {
		return inner.getLogWriter();
	}

	public void setLogWriter(PrintWriter out) throws SQLException {
		inner.setLogWriter(out);
	}

	public void setLoginTimeout(int seconds) throws SQLException {
		inner.setLoginTimeout(seconds);
	}

	public int getLoginTimeout() throws SQLException {
		return inner.getLoginTimeout();
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return inner.getParentLogger();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		return iface.isInstance(this) ? iface.cast(this) : inner.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this) || inner.isWrapperFor(iface);
	}
}
