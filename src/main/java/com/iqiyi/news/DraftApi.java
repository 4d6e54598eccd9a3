/*
 * Each method parses or builds rows and reaches the draft provider through the context's
 * ContentResolver, turning any exception into false or null. saveDraft and updateDraft parse the
 * JSON first, so unparseable input is rejected before any provider call. Rows are matched by uid
 * together with the draft key derived from updateTime.
 */
package com.iqiyi.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.iqiyi.news.videougc.common.bean.DraftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's short-video drafts, kept through the draft provider. A draft travels as the JSON of a
 * DraftModel and is keyed by its updateTime (draft_key). Source types: 0 recorded, 1 local
 * upload, 2 images.
 */
public class DraftApi {
    static final Uri URI = Uri.parse("content://com.iqiyi.news.videougc.draft/entry");

    final Context context;

    public DraftApi(Context context) {
        this.context = context;
    }

    /**
     * Returns null for empty text or for JSON that fastjson can't map to DraftModel, so callers
     * treat bad input as absent.
     */
    static DraftModel parse(String draftJson) {
        try {
            return TextUtils.isEmpty(draftJson) ? null : JSON.parseObject(draftJson, DraftModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The draft key is updateTime as text (for example, 1234 gives "1234"), so drafts with the
     * same updateTime share a key. The full JSON is stored unchanged in content.
     */
    static ContentValues toValues(String uid, DraftModel draft, String draftJson) {
        final ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("draft_key", String.valueOf(draft.updateTime));
        values.put("source_type", draft.sourceType);
        values.put("status", draft.status);
        values.put("update_time", draft.updateTime);
        values.put("content", draftJson);
        return values;
    }

    public boolean saveDraft(String uid, String draftJson) {
        final DraftModel draft = parse(draftJson);
        if (context == null || draft == null) {
            return false;
        }
        try {
            // Success means the provider returned a row Uri; a null Uri or any exception gives
            // false.
            return context.getContentResolver().insert(URI, toValues(uid, draft, draftJson)) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean updateDraft(String uid, String draftJson) {
        final DraftModel draft = parse(draftJson);
        if (context == null || draft == null) {
            return false;
        }
        try {
            // The row is found by uid and by the key rebuilt from the parsed updateTime, so JSON
            // whose updateTime differs from the stored key targets another row and returns false
            // when none matches.
            return context.getContentResolver().update(URI, toValues(uid, draft, draftJson),
                    "uid=? AND draft_key=?", new String[]{uid, String.valueOf(draft.updateTime)}) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean deleteDraft(String uid, String draftKey) {
        if (context == null) {
            return false;
        }
        try {
            // draftKey is used as given, without parsing, and the result is true only when at
            // least one row was removed.
            return context.getContentResolver().delete(URI, "uid=? AND draft_key=?", new String[]{uid, draftKey}) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The user's drafts of the chosen source types, newest first; draftKey narrows to one draft
     * unless empty. Null when the provider can't be read.
     */
    public List<DraftModel> queryDrafts(String uid, boolean recorded, boolean uploaded, boolean images, String draftKey) {
        if (context == null) {
            return null;
        }
        final List<String> types = new ArrayList<>();
        if (recorded) {
            types.add("0");
        }
        if (uploaded) {
            types.add("1");
        }
        if (images) {
            types.add("2");
        }
        final List<String> args = new ArrayList<>();
        final StringBuilder where = new StringBuilder("uid=?");
        args.add(uid);
        where.append(" AND source_type IN (");
        // Adds one placeholder per chosen type: for example, recorded plus images give
        // "source_type IN (?,?)" with the arguments uid, "0" and "2".
        for (int i = 0; i < types.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            args.add(types.get(i));
        }
        where.append(")");
        if (!TextUtils.isEmpty(draftKey)) {
            where.append(" AND draft_key=?");
            args.add(draftKey);
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(URI, new String[]{"content"}, where.toString(),
                    args.toArray(new String[0]), "update_time DESC");
            // A null cursor is reported the same way as a failure, as null.
            if (cursor == null) {
                return null;
            }
            final List<DraftModel> drafts = new ArrayList<>();
            while (cursor.moveToNext()) {
                // A row whose content fails to parse adds a null entry, so the list may contain
                // nulls.
                drafts.add(parse(cursor.getString(0)));
            }
            return drafts;
        } catch (Exception e) {
            return null;
        } finally {
            // Closing in finally releases the cursor on the normal return and on the exception
            // path alike.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
