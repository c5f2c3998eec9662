/*
 * Parses a JSON array of message objects into MessageEntity instances, in array order, and keeps
 * them in one list.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * 消息集合实体
 */
public class MessageListEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    //实体集合
    private List<MessageEntity> mMessages = new ArrayList<MessageEntity>();

    /**
     * Returns the live list, so changes a caller makes are seen by this entity.
     */
    public List<MessageEntity> getMessages() {
        return mMessages;
    }

    @Override
    public void parseEntity(String string) throws JSONException {
        // Each element is read back as text and passed to MessageEntity.parseEntity. Results are
        // appended and the list is never cleared, so parsing twice into one instance doubles it. A
        // failing element throws after the earlier ones were already added.
        JSONArray array = new JSONArray(string);
        for (int i = 0; i < array.length(); i++) {
            MessageEntity e = new MessageEntity();
            String str = array.getString(i);
            e.parseEntity(str);
            mMessages.add(e);
        }
    }
}
