/*
 * Maps rows of the update_match table through LiteOrm annotations, with each row pairing a notify
 * id with a publish id under an auto-increment key.
 */
package app.part.competition.model.ApiSerivce;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("update_match")
public class TableUpdateMatch {

    //主键
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    /**
     * Column names are given explicitly in the annotations, so renaming a field keeps the stored
     * column name unless the annotation changes too.
     */
    @Column("notifyId")
    private long notifyId;

    @Column("publishId")
    private long publishId;

    public long getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(long notifyId) {
        this.notifyId = notifyId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }


}
