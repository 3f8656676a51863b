// Stand-in for LiteOrm's QueryBuilder: the entity class and the where clause of a query.
package com.litesuits.orm.db.assit;

/**
 * Keeps only the class and where clause, unlike LiteOrm's builder, which also orders and limits.
 */
public class QueryBuilder<T> {
    private final Class<T> clazz;
    private String where;
    private String[] whereArgs;

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public QueryBuilder<T> where(String where, Object... args) {
        this.where = where;
        whereArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            whereArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public Class<T> getQueryClass() {
        return clazz;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}
