// Stand-in for the Oracle server, written for this project: a DataSource over MariaDB (sql_mode=ORACLE)
// whose connections rewrite CONNECT BY and (+) statements (see OracleSql) before MariaDB sees them.
package oraclemode;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class OracleModeDataSource implements DataSource {

	static final OracleSql NONE = new OracleSql(null, null);
	static final Map<String, OracleSql> cache = new ConcurrentHashMap<String, OracleSql>();

	private final DataSource inner;

	public OracleModeDataSource(DataSource inner) {
		this.inner = inner;
	}

	/** The rewritten statement, or null when the statement goes to MariaDB as it is. */
	static OracleSql rewrite(String sql) {
		if (sql == null) return null;
		OracleSql r = cache.get(sql);
		if (r == null) {
			try {
				r = OracleSql.rewrite(sql);
			} catch (RuntimeException e) {
				r = null;
			}
			if (r == null) r = NONE;
			if (cache.size() < 5000) cache.put(sql, r);
		}
		return r == NONE ? null : r;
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
				OracleSql r = (n.equals("prepareStatement") || n.equals("nativeSQL")) ? rewrite((String) args[0]) : null;
				if (r == null) return call(c, m, args);
				args[0] = r.sql;
				Object s = call(c, m, args);
				return n.equals("prepareStatement") ? prepared((PreparedStatement) s, r.order) : s;
			}
		});
	}

	static Statement statement(final Statement s) {
		return (Statement) proxy(Statement.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				if (args != null && args.length > 0 && args[0] instanceof String && (m.getName().startsWith("execute") || m.getName().equals("addBatch"))) {
					OracleSql r = rewrite((String) args[0]);
					if (r != null) args[0] = r.sql;
				}
				return call(s, m, args);
			}
		});
	}

	/** Parameter i of the given statement is parameter pos[i - 1] of the rewritten one. */
	static PreparedStatement prepared(final PreparedStatement s, int[] order) {
		final int[] pos = new int[order.length];
		boolean same = true;
		for (int j = 0; j < order.length; j++) {
			pos[order[j] - 1] = j + 1;
			same &= order[j] == j + 1;
		}
		if (same) return s;
		return (PreparedStatement) proxy(PreparedStatement.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				if (m.getDeclaringClass() == PreparedStatement.class && m.getName().startsWith("set") && args != null
						&& args[0] instanceof Integer && (Integer) args[0] >= 1 && (Integer) args[0] <= pos.length)
					args[0] = pos[(Integer) args[0] - 1];
				return call(s, m, args);
			}
		});
	}

	public Connection getConnection() throws SQLException {
		return wrap(inner.getConnection());
	}

	public Connection getConnection(String user, String password) throws SQLException {
		return wrap(inner.getConnection(user, password));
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
