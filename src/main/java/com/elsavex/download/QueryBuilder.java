/*
 * Plain holder for the parts of a table query; every field is public and starts null.
 */
package com.elsavex.download;

public class QueryBuilder {
	public String table;
	public String[] columns;
	public String selection;
	public String[] selectionArgs;
	public String groupBy;
	public String having;
	public String orderBy;

	public static QueryBuilder newInstance() {
		return new QueryBuilder();
	}
}
