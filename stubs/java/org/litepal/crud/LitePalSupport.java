// Stands in for LitePal's LitePalSupport: an entity that saves itself as a row of the table named after its
// class (one column per field, see LitePal) and updates rows chosen by a condition.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class LitePalSupport {

    private final Set<String> toDefault = new HashSet<String>();

    /** Inserts this object as a new row; true when the row was written. */
    public boolean save() {
        long id = LitePal.insert(this);
        if (id == -1) {
            return false;
        }
        LitePal.setId(this, id);
        return true;
    }

    /** The next updateAll also writes this field back to its default value (0, false or null). */
    public void setToDefault(String fieldName) {
        toDefault.add(fieldName);
    }

    /**
     * Writes the fields that hold a non-default value, and those named in setToDefault, into the rows that
     * match conditions[0] (a where clause with ? marks) filled with conditions[1..]; no condition: every row.
     */
    public int updateAll(String... conditions) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePal.columnFields(getClass())) {
                Object v = f.get(this);
                if (toDefault.contains(f.getName())) {
                    LitePal.putDefault(values, f);
                } else if (!LitePal.isDefault(v)) {
                    LitePal.put(values, f.getName(), v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        toDefault.clear();
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.update(getClass(), values, conditions);
    }
}
