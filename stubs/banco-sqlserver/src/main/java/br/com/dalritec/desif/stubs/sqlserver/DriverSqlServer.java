// Stand-in for the SQL Server database that the code's native SQL is written for: an H2 database
// (its URL in MSSQLServer mode) given what H2 lacks of SQL Server's dialect: the functions STR and
// DATEFROMPARTS (FuncoesSqlServer) and the statement UPDATE ... SET ... FROM ... .
package br.com.dalritec.desif.stubs.sqlserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JDBC driver for URLs "jdbc:sqlserver-h2:&lt;H2 URL without jdbc:h2:&gt;". Each connection is H2's,
 * with the SQL Server functions defined on it and SQL Server's UPDATE ... FROM rewritten, on its
 * way to a prepared statement, into a statement H2 runs.
 */
public class DriverSqlServer implements Driver {

	private static final String PREFIXO = "jdbc:sqlserver-h2:";

	private static final Pattern UPDATE = Pattern.compile("\\s*UPDATE\\s+(\\w+)\\s+SET\\s", Pattern.CASE_INSENSITIVE);

	private final Driver h2 = new org.h2.Driver();

	static {
		try {
			DriverManager.registerDriver(new DriverSqlServer());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Connection conexao = h2.connect("jdbc:h2:" + url.substring(PREFIXO.length()), info);
		try (Statement comando = conexao.createStatement()) {
			comando.execute("CREATE ALIAS IF NOT EXISTS STR FOR \"" + FuncoesSqlServer.class.getName() + ".str\"");
			comando.execute("CREATE ALIAS IF NOT EXISTS DATEFROMPARTS FOR \"" + FuncoesSqlServer.class.getName() + ".datefromparts\"");
		}
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
				(proxy, metodo, argumentos) -> {
					if (metodo.getName().startsWith("prepare") && argumentos[0] instanceof String) {
						argumentos[0] = traduzir((String) argumentos[0]);
					}
					try {
						return metodo.invoke(conexao, argumentos);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}

	/**
	 * SQL Server's "UPDATE t SET a = x FROM &lt;tables&gt; WHERE c", in which t is named once among the
	 * tables (under an alias or not) and the updated rows are that reference's, becomes "UPDATE t SET
	 * a = x WHERE _ROWID_ IN (SELECT &lt;reference&gt;._ROWID_ FROM &lt;tables&gt; WHERE c)". The values set
	 * may not name the other tables. Any other statement is returned unchanged.
	 */
	static String traduzir(String sql) {
		Matcher update = UPDATE.matcher(sql);
		if (!update.lookingAt()) {
			return sql;
		}
		String alvo = update.group(1);
		int from = palavraNoPrimeiroNivel(sql, "FROM", update.end());
		if (from < 0) {
			return sql;
		}
		Matcher referencia = Pattern.compile("(?:^|\\bJOIN|,)\\s*" + Pattern.quote(alvo) + "\\b(?:\\s+(?:AS\\s+)?(\\w+))?",
				Pattern.CASE_INSENSITIVE).matcher(sql.substring(from + 4));
		if (!referencia.find()) {
			return sql;
		}
		String apelido = referencia.group(1);
		if (apelido == null || apelido.matches("(?i)ON|WHERE|INNER|LEFT|RIGHT|FULL|CROSS|OUTER|JOIN")) {
			apelido = alvo;
		}
		return sql.substring(0, from) + "WHERE _ROWID_ IN (SELECT " + apelido + "._ROWID_ " + sql.substring(from) + ")";
	}

	/** Position of the keyword outside parentheses and quotes, from the given position on; -1 if none. */
	private static int palavraNoPrimeiroNivel(String sql, String palavra, int inicio) {
		int nivel = 0;
		boolean emTexto = false;
		for (int i = inicio; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '\'') {
				emTexto = !emTexto;
			} else if (!emTexto && c == '(') {
				nivel++;
			} else if (!emTexto && c == ')') {
				nivel--;
			} else if (!emTexto && nivel == 0 && sql.regionMatches(true, i, palavra, 0, palavra.length())
					&& !Character.isLetterOrDigit(sql.charAt(i - 1))
					&& (i + palavra.length() == sql.length() || !Character.isLetterOrDigit(sql.charAt(i + palavra.length())))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIXO);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return h2.getPropertyInfo(url, info);
	}

	@Override
	public int getMajorVersion() {
		return h2.getMajorVersion();
	}

	@Override
	public int getMinorVersion() {
		return h2.getMinorVersion();
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
