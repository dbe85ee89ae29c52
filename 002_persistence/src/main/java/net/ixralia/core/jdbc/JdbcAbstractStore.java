package net.ixralia.core.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/**
 * Base of the JDBC stores: each call takes a connection from the DataSource, runs one statement
 * with its parameters and closes the connection.
 */
public abstract class JdbcAbstractStore {

	/**
	 * Creates the object that one row of a result fills.
	 */
	@FunctionalInterface
	public interface Creator<T> {
		T create(ResultSet rs) throws SQLException;
	}

	/**
	 * Fills value from the row's columns starting at index, and returns the next column index.
	 */
	@FunctionalInterface
	public interface EntityPopulator<T> {
		int populate(ResultSet rs, int index, T value) throws SQLException;
	}

	private final DataSource dataSource;

	protected JdbcAbstractStore(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	protected Connection getConnection() throws SQLException {
		return dataSource.getConnection();
	}

	protected int update(String query, Object[] parameters) throws SQLException {
		try (Connection con = getConnection(); PreparedStatement st = con.prepareStatement(query)) {
			bind(st, parameters);
			return st.executeUpdate();
		}
	}

	protected <T> List<T> select(String query, Creator<T> creator, EntityPopulator<T> populator,
			Object[] parameters) throws SQLException {
		List<T> ret = new ArrayList<>();
		try (Connection con = getConnection(); PreparedStatement st = con.prepareStatement(query)) {
			bind(st, parameters);
			try (ResultSet rs = st.executeQuery()) {
				while (rs.next()) {
					T value = creator.create(rs);
					populator.populate(rs, 1, value);
					ret.add(value);
				}
			}
		}
		return ret;
	}

	/**
	 * The first row's object, or null when the query finds no row.
	 */
	protected <T> T unique(String query, Creator<T> creator, EntityPopulator<T> populator, Object[] parameters)
			throws SQLException {
		List<T> found = select(query, creator, populator, parameters);
		return found.isEmpty() ? null : found.get(0);
	}

	private static void bind(PreparedStatement st, Object[] parameters) throws SQLException {
		for (int i = 0; i < parameters.length; i++) {
			st.setObject(i + 1, parameters[i]);
		}
	}

}
