// Stand-in for LiteOrm's AssignType: key given by the entity itself or by SQLite's autoincrement.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF, AUTO_INCREMENT
}
