package com.vellaria.transflodocscan.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

    /**
     * A SQL SELECT statement builder class.
     * <p>
     * This class provides a convenient way to build SELECT statement. The {@link #buildQueryString} method
     * compiles the segments of the SQL statement into a query string, which {@link #query} runs.
     * <p>
     * Here is an example of using this class to create a SQL SELECT statement:
     * <pre>
     * QueryUtils mUtils = new QueryUtils("customer.balance > ?", new String[]{"15000"});
     * mUtils.setTableName("customer");
     * mUtils.setTableProjection(new String[]{"customerId", "customerName"});
     * mUtils.addOrderBy("customerName", false);      // DESC sort order
     * mUtils.addGroupBy("customerState");
     * Cursor c = mUtils.query(mDatabase);
     * </pre>
     *
     * <p>
     * The SQL expression translates as:
     * <pre>
     * SELECT customerId, customerName FROM customer
     * WHERE customer.balance > ?
     * GROUP BY customer.customerState
     * ORDER BY customer.customerName DESC
     * </pre>
     *
     * <p>
     * The generated expression has a WHERE clause with a placeholder value for the operand. The actual
     * value is given as the <code>selectionArgs</code> parameter value.
     *
     */
    public class QueryUtils {

        /**
         * Accepts a count or "offset, count" made of digits with optional spaces, e.g. "10" or "
         * 20, 10". Any other non-empty LIMIT is rejected when the query is built.
         */
        private static final Pattern sLimitPattern = Pattern.compile("\\s*\\d+\\s*(,\\s*\\d+\\s*)?");
        private String mLeftTableName;
        private String mRightTableName;
        private String[] mLeftTableProjection;
        private String[] mRightTableProjection;
        private StringBuilder mOrderBy = new StringBuilder();
        private StringBuilder mGroupBy = new StringBuilder();
        private String mHaving;
        private boolean mDistinct = false;
        private StringBuilder mSelection;
        private List<String> mSelectionArgs;
        private String mLimit;
        private String mLeftJoinColumn;
        private String mRightJoinColumn;
        /**
         * When non-null, requested column names are looked up here and replaced by the mapped
         * expressions.
         */
        private Map<String, String> mProjectionMap = null;

        /**
         * Creates a QueryUtils object with the specified WHERE clause and the set of arguments. The
         * operands in the WHERE clause may contain the '?' character, signalling that an argument
         * value is to be substituted in its place.
         * @param selection The SQL WHERE clause.
         * @param selectionArgs The arguments for the SQL WHERE clause.
         *
         */
        public QueryUtils(String selection, String[] selectionArgs) {
            setSelection(selection);
            setSelectionArgs(selectionArgs);
        }

        /**
         * Sets the SQL WHERE clause to the given <code>selection</code>.
         *
         * @param selection The SQL WHERE clause.
         * @return The same QueryUtils object.
         */
        public QueryUtils setSelection(final String selection) {
            // Null or empty becomes an empty builder, so addSelection can use the length to decide
            // whether to prepend " AND ".
            mSelection = new StringBuilder(TextUtils.isEmpty(selection) ? "" : selection);
            return this;
        }

        /**
         * Sets the arguments for the SQL WHERE clause.
         *
         * @param selectionArgs The arguments to the where clause.
         * @return The same QueryUtils object.
         */
        public QueryUtils setSelectionArgs(final String[] selectionArgs) {
            // Copied into a resizable list because addSelection appends to it. A bare
            // Arrays.asList view cannot grow.
            mSelectionArgs = selectionArgs != null ? new ArrayList<>(Arrays.asList(selectionArgs)) : new ArrayList<String>();
            return this;
        }

        /**
         * Appends a <code>columnName=?</code> condition to the WHERE expression, joined with AND, and adds
         * <code>value</code> to the selection arguments. Note that it does not perform any validation of
         * the column name.
         *
         * @param columnName The name of the column in the selection expression.
         * @param value The value to be added as the operand in the WHERE clause.
         * @return  The same QueryUtils object.
         */
        public QueryUtils addSelection(String columnName, String value) {

            // AND binds tighter than OR, so an existing selection is parenthesised. So "a=?
            // OR b=?" followed by addSelection("c", v) reads as "(a=? OR b=?) AND c=?".
            if (mSelection.length() != 0) {
                mSelection.insert(0, '(').append(") AND ");
            }
            mSelection.append(columnName).append("=?");
            // Arguments bind to '?' placeholders by position, so conditions and values must be
            // added in the same order.
            mSelectionArgs.add(value);
            return this;
        }

        /**
         * Get the SQL WHERE clause. It contains the entire SQL WHERE clause.
         *
         * @return The SQL WHERE clause.
         */
        public String getSelection() {
            return mSelection.toString();
        }

        /**
         * Get the arguments for the SQL WHERE clause.
         *
         * @return The arguments for the SQL WHERE clause.
         */
        public String[] getSelectionArgs() {
            // Returns a new array on each call; changing it does not affect this builder.
            return mSelectionArgs.toArray(new String[mSelectionArgs.size()]);
        }

        /**
         * Sets the table name used for the SQL FROM clause.
         *
         * @param tableName The table name.
         * @return The same QueryUtils object.
         */
        public QueryUtils setTableName(String tableName) {
            mLeftTableName = tableName;
            return this;
        }


        public QueryUtils setTableProjection(String[] projection) {
            mLeftTableProjection = projection;
            return this;
        }

        /**
         * Uses the table name set at call time. Calling this before setTableName leaves the table
         * name empty, and the column is silently dropped.
         */
        public QueryUtils addOrderBy(String columnName) {
            return addOrderBy(mLeftTableName, columnName, true);
        }

        public QueryUtils addOrderBy(String columnName, boolean ascending) {
            return addOrderBy(mLeftTableName, columnName, ascending);
        }

        public QueryUtils addOrderBy(String tableName, String columnName, boolean ascending) {
            if (!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(columnName)) {
                if (mOrderBy.length() > 0) {
                    mOrderBy.append(", ");
                }
                // Case-sensitive whole-word test. Any column text containing the word "ASC" or "DESC" is
                // appended verbatim, with no table prefix and no added direction.
                if (Pattern.compile("\\b(ASC|DESC)\\b").matcher(columnName).find()) {
                    mOrderBy.append(columnName);
                } else {
                    mOrderBy.append(tableName).append('.').append(columnName).append(ascending ? " ASC" : " DESC");
                }
            }
            return this;
        }

        /**
         * As with addOrderBy, this needs setTableName first, or the column is silently dropped.
         */
        public QueryUtils addGroupBy(String columnName) {
            return addGroupBy(mLeftTableName, columnName);
        }

        public QueryUtils addGroupBy(String tableName, String columnName) {
            if (!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(columnName)) {
                if (mGroupBy.length() > 0) {
                    mGroupBy.append(", ");
                }
                mGroupBy.append(tableName).append(".").append(columnName);
            }
            return this;
        }

        /**
         * Runs the query with the compiled SQL SELECT statement. Basically <code>query</code> is wrapper of
         * the {@link android.database.sqlite.SQLiteDatabase#rawQuery} method.
         * @param db The database to query.
         *
         */
        public Cursor query(SQLiteDatabase db) {
            return db.rawQuery(buildQueryString(), getSelectionArgs());
        }

        public String buildQueryString() {

            // A join is emitted only when the right table, both join columns and a non-empty right
            // projection are all set. Otherwise the query is single-table and any partial join
            // settings are ignored.
            boolean supportJoin = !TextUtils.isEmpty(mRightTableName)
                    && !TextUtils.isEmpty(mRightJoinColumn)
                    && !TextUtils.isEmpty(mLeftJoinColumn)
                    && mRightTableProjection != null
                    && mRightTableProjection.length != 0;

            if (TextUtils.isEmpty(mLeftTableName)) {
                if(supportJoin) {
                    throw new IllegalStateException("Left table name is not properly initialized.");
                } else {
                    throw new IllegalStateException("Table name is not properly initialized.");
                }
            }

            if(supportJoin) {
                if(TextUtils.isEmpty(mRightTableName)) {
                    throw new IllegalStateException("Right table name is not properly initialized.");
                }
            }

            // SQLite accepts HAVING only together with GROUP BY, so a lone HAVING fails here
            // instead of in the database.
            if (TextUtils.isEmpty(mGroupBy) && !TextUtils.isEmpty(mHaving)) {
                throw new IllegalArgumentException(
                        "HAVING clauses are only permitted when using a groupBy clause");
            }

            if (!TextUtils.isEmpty(mLimit) && !sLimitPattern.matcher(mLimit).matches()) {
                throw new IllegalArgumentException("Invalid LIMIT clauses:" + mLimit);
            }

            StringBuilder query = new StringBuilder(100);

            query.append("SELECT ");

            if (mDistinct) {
                query.append("DISTINCT ");
            }

            // In the single-table path the right projection is computed but not used.
            final String[] computedLeftProjection = computeProjection(mLeftTableProjection);
            final String[] computedRightProjection = computeProjection(mRightTableProjection);

            if(supportJoin) {
                // In a join every column is prefixed with its table name, so columns that exist in
                // both tables stay unambiguous.
                appendColumns(query, mLeftTableName, computedLeftProjection);
                query.append(", ");
                appendColumns(query, mRightTableName, computedRightProjection);
            } else {
                // A null or empty projection (null from computeProjection) selects "*".
                appendColumns(query, computedLeftProjection);
            }

            // appendColumns always ends with a space, so "FROM " can follow directly.
            query.append("FROM ");
            query.append(mLeftTableName);

            if(supportJoin) {
                query.append(" LEFT JOIN ").append(mRightTableName);
                query.append(" ON ").append(mLeftTableName).append(".").append(mLeftJoinColumn)
                        .append("=").append(mRightTableName).append(".").append(mRightJoinColumn);
            }

            // Clauses go out in the order SQL requires: WHERE, GROUP BY, HAVING, ORDER BY, LIMIT.
            // Empty ones are left out.
            appendClause(query, " WHERE ", getSelection());
            appendClause(query, " GROUP BY ", mGroupBy.toString());
            appendClause(query, " HAVING ", mHaving);
            appendClause(query, " ORDER BY ", mOrderBy.toString());
            appendClause(query, " LIMIT ", mLimit);

            return query.toString();

        }

        /**
         * Null entries are skipped. An empty or null array writes "* ".
         */
        private void appendColumns(final StringBuilder sb, final String[] columns) {
            final int n = columns != null ? columns.length : 0;
            if (n == 0) {
                sb.append("* ");
            } else {
                for (int i = 0; i < n; i++) {
                    String column = columns[i];
                    if (column != null) {
                        if (i > 0) {
                            sb.append(", ");
                        }
                        sb.append(column);
                    }
                }
                sb.append(' ');
            }
        }

        /**
         * Writes nothing at all for a null or empty column array.
         */
        private void appendColumns(final StringBuilder sb, final String table, final String[] columns) {
            final int n = columns != null ? columns.length : 0;
            if (n != 0) {
                for (int i = 0; i < n; i++) {
                    String column = columns[i];
                    if (column != null) {
                        if (i > 0) {
                            sb.append(", ");
                        }
                        sb.append(table).append(".").append(column);
                    }
                }
                sb.append(' ');
            }
        }

        /**
         * Each clause name starts with a space, which separates it from the text before it.
         */
        private void appendClause(StringBuilder s, String name, String clause) {
            if (!TextUtils.isEmpty(clause)) {
                s.append(name);
                s.append(clause);
            }
        }

        /**
         * Maps the requested columns through the projection map, if one is set. Columns missing from
         * the map must carry an " AS " alias. With no requested columns, returns every mapped column.
         *
         * @param projectionIn A list of columns to include in the query.
         * @return The columns to select, or null to select all.
         */
        private String[] computeProjection(String[] projectionIn) {
            // With no projection map, the requested columns pass through unchanged.
            if (projectionIn != null && projectionIn.length > 0) {
                if (mProjectionMap != null) {
                    String[] projection = new String[projectionIn.length];
                    final int length = projectionIn.length;

                    for (int i = 0; i < length; i++) {
                        String userColumn = projectionIn[i];
                        String column = mProjectionMap.get(userColumn);

                        if (column != null) {
                            projection[i] = column;
                            continue;
                        }

                        // An unmapped column is allowed only with an alias spelled exactly " AS "
                        // or " as ", with the spaces. Mixed case such as " As " is rejected.
                        if (!userColumn.contains(" AS ") && !userColumn.contains(" as ")) {
                            throw new IllegalArgumentException("Invalid column "
                                    + projectionIn[i]);
                        }

                        projection[i] = userColumn;
                    }
                    return projection;
                } else {
                    return projectionIn;
                }
            } else if (mProjectionMap != null) {
                // Return all columns in projection map.
                Set<Map.Entry<String, String>> entrySet = mProjectionMap.entrySet();
                // Sized for every entry. If "_count" is skipped, the last slot stays null, and
                // appendColumns skips null entries.
                String[] projection = new String[entrySet.size()];
                int i = 0;
                for (Map.Entry<String, String> entry : entrySet) {
                    // Don't include the _count column when people ask for no projection explicitly,
                    // even if it is in the projection map.
                    if (!entry.getKey().equals("_count")) {
                        projection[i++] = entry.getValue();
                    }
                }
                return projection;
            }
            // Null tells appendColumns to select "*".
            return null;
        }

    }
