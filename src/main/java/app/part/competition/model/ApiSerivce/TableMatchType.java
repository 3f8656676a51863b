/*
 * Local database row for a match type. The LiteOrm annotations map the class to the match_type
 * table, with an auto-increment key and columns for the type id and name.
 */
package app.part.competition.model.ApiSerivce;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("match_type")
public class TableMatchType {

    //主键
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    @Column("typeId")
    private long typeId;

    @Column("name")
    private String name;

    public TableMatchType(long typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }
}
