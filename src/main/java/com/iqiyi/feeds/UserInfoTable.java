/*
 * Stores the logged-in user's UserInfo in an SQLite table reached through QiyiContentProvider, and
 * registers itself with the provider when constructed. toContentValues flattens a UserInfo, its
 * LoginResponse and four VIP records (main, tennis, fun, sport) into COLUMNS, and toUserInfo
 * rebuilds them from a cursor row; insert2 writes and getLatestUser reads. For each VIP, status
 * and surplus are packed into one "status,surplus" text column by the build*VipValue helpers and
 * split again by parseStatus and parseSurplus. onCreateTable creates the full schema, while
 * onUpgradeTable adds columns in steps for older database versions. getSelection and
 * getSelectionArgs match rows on userAccount.
 */
package com.iqiyi.feeds;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.iqiyi.passportsdk.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.velreren.basecore.cdb.QiyiContentProvider;

/**
 * 登录用户信息的本地存储(user_tbl)
 */
public class UserInfoTable extends NoOpDebugLog implements QiyiContentProvider.ITable {

    /**
     * Log tag passed to the inherited log() calls in onUpgradeTable.
     */
    protected static final String TAG = "ccl";

    /**
     * Supplies the ContentResolver used by insert2 and getLatestUser.
     */
    private final Context context;

    // 取值为 "user_tbl"
    private static final String TABLE_NAME = "user_tbl";


    /**
     * Column names in schema order. All other code reaches a column only by its index in this
     * array, so new entries may only be appended; reordering would remap every read, write and
     * upgrade step. The trailing index notes must stay in step, and the whole array is the query
     * projection in getLatestUser.
     */
    private static final String[] COLUMNS = {
            "id", "userAccount", "userPwd", "currentDayDownloadCount", // 0,1,2,3
            "uid", "uname", "cookie_qencry", "deadline", "is_login",  // 4,5,6,7,8,
            "update_time", "icon", "vip_code", "vip_type", "type", // 9,10,11,12,13
            "vipstatus", "surplus", "etc1", "etc2", "phone", // 14,15,16,17,18
            "area_code", "vip_level", "email", "autoRenew", "tennis_vip_type", // 19,20,21,22,23
            "tennis_type", "tennis_vip_status", "tennis_surplus", "tennis_vip_level", "tennis_vip_autoRenew", // 24,25,26,27,28
            "tennis_vip_deadline", "tennis_vip_code", "tennisPwd", "gender", "fun_vip_type", // 29,30,31,32,33
            "fun_type", "fun_vip_status", "fun_surplus", "fun_vip_level", "fun_vip_autoRenew", // 34,35,36,37,38
            "fun_vip_deadline", "fun_vip_code", "funPwd", "sport_vip_type", "sport_type", // 39, 40, 41, 42, 43
            "sport_vip_status", "sport_surplus", "sport_vip_level", "sport_vip_autoRenew", "sport_vip_deadline", // 44, 45, 46, 47, 48
            "sport_vip_code", "sportPwd", // 49, 50
    };

    /**
     * Schema for a fresh database. id is the integer primary key, currentDayDownloadCount and
     * is_login are integers, update_time is datetime, and every other column is text. A column
     * added here also needs an alter step in onUpgradeTable, or existing databases will lack it.
     */
    private static final String CREATE_TABLE_SQL = new StringBuffer()
            .append("create table ")
            .append(TABLE_NAME)
            .append("(")
            .append(COLUMNS[0]).append(" integer primary key, ")
            .append(COLUMNS[1]).append(" text, ")
            .append(COLUMNS[2]).append(" text, ")
            .append(COLUMNS[3]).append(" integer, ")
            .append(COLUMNS[4]).append(" text, ")
            .append(COLUMNS[5]).append(" text, ")
            .append(COLUMNS[6]).append(" text,")
            .append(COLUMNS[7]).append(" text,")
            .append(COLUMNS[8]).append(" integer, ")
            .append(COLUMNS[9]).append(" datetime,")
            .append(COLUMNS[10]).append(" text,")
            .append(COLUMNS[11]).append(" text,")
            .append(COLUMNS[12]).append(" text,")
            .append(COLUMNS[13]).append(" text,")
            .append(COLUMNS[14]).append(" text,")
            .append(COLUMNS[15]).append(" text,")
            .append(COLUMNS[16]).append(" text,")
            .append(COLUMNS[17]).append(" text,")
            .append(COLUMNS[18]).append(" text,")
            .append(COLUMNS[19]).append(" text,")
            .append(COLUMNS[20]).append(" text,")
            .append(COLUMNS[21]).append(" text,")
            .append(COLUMNS[22]).append(" text,")
            .append(COLUMNS[23]).append(" text,")
            .append(COLUMNS[24]).append(" text,")
            .append(COLUMNS[25]).append(" text,")
            .append(COLUMNS[26]).append(" text,")
            .append(COLUMNS[27]).append(" text,")
            .append(COLUMNS[28]).append(" text,")
            .append(COLUMNS[29]).append(" text,")
            .append(COLUMNS[30]).append(" text,")
            .append(COLUMNS[31]).append(" text,")
            .append(COLUMNS[32]).append(" text,")
            .append(COLUMNS[33]).append(" text,")
            .append(COLUMNS[34]).append(" text,")
            .append(COLUMNS[35]).append(" text,")
            .append(COLUMNS[36]).append(" text,")
            .append(COLUMNS[37]).append(" text,")
            .append(COLUMNS[38]).append(" text,")
            .append(COLUMNS[39]).append(" text,")
            .append(COLUMNS[40]).append(" text,")
            .append(COLUMNS[41]).append(" text,")
            .append(COLUMNS[42]).append(" text,")
            .append(COLUMNS[43]).append(" text,")
            .append(COLUMNS[44]).append(" text,")
            .append(COLUMNS[45]).append(" text,")
            .append(COLUMNS[46]).append(" text,")
            .append(COLUMNS[47]).append(" text,")
            .append(COLUMNS[48]).append(" text,")
            .append(COLUMNS[49]).append(" text,")
            .append(COLUMNS[50]).append(" text);")
            .toString();


    public UserInfoTable(final Context context) {
        this.context = context;
        // Registers this ITable with the provider under TABLE_NAME, the same name that insert2 and
        // getLatestUser pass to createUri.
        QiyiContentProvider.register(context, TABLE_NAME, this);
    }


    /**
     * Returns the text before the first comma of a packed value, e.g. "1,30" gives "1". Input that
     * isEmpty accepts gives "", as does input with no comma or a leading comma, because indexOf of
     * 0 fails the > 0 test. Any exception also gives "".
     */
    private static String parseStatus(String vipValue) {
        try {
            if (PassportSdkUtils.isEmpty(vipValue)) {
                return "";
            } else if (vipValue.indexOf(",") > 0) {
                return vipValue.substring(0, vipValue.indexOf(","));
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the text after the first comma, e.g. "1,30" gives "30". "1," gives "" because the
     * substring starts at the end. No comma, a leading comma, or any exception also gives "".
     */
    private static String parseSurplus(String vipValue) {
        try {
            if (PassportSdkUtils.isEmpty(vipValue)) {
                return "";
            } else if (vipValue.indexOf(",") > 0 && vipValue.indexOf(",") < vipValue.length()) {
                return vipValue.substring(vipValue.indexOf(",") + 1);
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Packs the main VIP's status and surplus as "status,surplus" for the userPwd column
     * (COLUMNS[2]). It returns "" when there is no login response, no vip, or both parts are
     * empty. If only one part is set, Java writes the other as the text "null": status "1" with a
     * null surplus stores "1,null", and parseSurplus reads that back as "null".
     */
    private static String buildVipValue(UserInfo userInfo) {
        if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().vip != null) {
            String status = userInfo.getLoginResponse().vip.status;
            String surplus = userInfo.getLoginResponse().vip.surplus;
            if (PassportSdkUtils.isEmpty(status) && PassportSdkUtils.isEmpty(surplus)) {
                return "";
            } else {
                return status + "," + surplus;
            }
        }
        return "";
    }


    /**
     * Same packing as buildVipValue for tennisVip, stored in tennisPwd (COLUMNS[31]).
     */
    private static String buildTennisVipValue(UserInfo userInfo) {
        if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().tennisVip != null) {
            String status = userInfo.getLoginResponse().tennisVip.status;
            String surplus = userInfo.getLoginResponse().tennisVip.surplus;
            if (PassportSdkUtils.isEmpty(status) && PassportSdkUtils.isEmpty(surplus)) {
                return "";
            } else {
                return status + "," + surplus;
            }
        }
        return "";
    }

    /**
     * Same packing for funVip, stored in funPwd (COLUMNS[41]).
     */
    private static String buildFunVipValue(UserInfo userInfo) {
        if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().funVip != null) {
            String status = userInfo.getLoginResponse().funVip.status;
            String surplus = userInfo.getLoginResponse().funVip.surplus;
            if (PassportSdkUtils.isEmpty(status) && PassportSdkUtils.isEmpty(surplus)) {
                return "";
            } else {
                return status + "," + surplus;
            }
        }
        return "";
    }

    /**
     * Same packing for sportVip, stored in sportPwd (COLUMNS[50]).
     */
    private static String buildSportVipValue(UserInfo userInfo) {
        if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().sportVip != null) {
            String status = userInfo.getLoginResponse().sportVip.status;
            String surplus = userInfo.getLoginResponse().sportVip.surplus;
            if (PassportSdkUtils.isEmpty(status) && PassportSdkUtils.isEmpty(surplus)) {
                return "";
            } else {
                return status + "," + surplus;
            }
        }
        return "";
    }

    public long insert2(final UserInfo userInfo) {

        // Returns -1 for null input. It also returns -1 when the insert or parseId throws,
        // including a null URI from the provider.
        if (userInfo == null) {
            return -1;
        }

        try {
            final Uri uri = context.getContentResolver().insert(
                    QiyiContentProvider.createUri(TABLE_NAME),
                    toContentValues(userInfo));
            // The row id is the numeric last path segment of the URI the provider returns.
            return ContentUris.parseId( uri );
        }catch (Exception e){
            e.printStackTrace();
        }

        return -1;
    }


    public UserInfo getLatestUser() {

        Cursor c = null;
        // Starts as an empty UserInfo, so this method never returns null. A failed query, an empty
        // table or an exception in toUserInfo all return this empty object.
        UserInfo result = new UserInfo();

        try {
            // Sorts by update_time newest first and appends " limit 1" to the sort-order string so
            // at most one row comes back. The fixed-width "yyyy-MM-dd HH:mm:ss" text written by
            // toContentValues sorts in time order.
            c = context.getContentResolver().query(
                    QiyiContentProvider.createUri(TABLE_NAME),
                    COLUMNS,
                    null,
                    null,
                    COLUMNS[9] + " desc" + " limit 1"
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // On a fresh cursor, moveToNext moves to the first row; false means the table is
            // empty.
            if (c != null && c.moveToNext()) {
                result = toUserInfo(c);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in every case, including when toUserInfo throws.
            if (c != null) {
                c.close();
            }
        }

        return result;
    }


    /**
     * Reads the cursor's current row, so the caller must have positioned it first. Every column
     * named here must be in the projection: getColumnIndex returns -1 for a missing column and the
     * getter then throws. A null cursor gives an empty UserInfo with no LoginResponse.
     */
    protected UserInfo toUserInfo(Cursor c) {
        UserInfo userInfo = new UserInfo();
        if (c != null) {

            userInfo.setUserAccount(
                    c.getString(c.getColumnIndex(COLUMNS[1])));
            // The icon column is read into both lastIcon and LoginResponse.icon, matching
            // toContentValues, where both write to this one column.
            userInfo.setLastIcon(
                    c.getString(c.getColumnIndex(COLUMNS[10])));
            userInfo.setAreaCode(
                    c.getString(c.getColumnIndex(COLUMNS[19])));
            userInfo.setCurrentDayDownloadCount(
                    c.getInt(c.getColumnIndex(COLUMNS[3])));
            // is_login holds the ordinal that toContentValues writes, so USER_STATUS constants
            // must keep their order. A stored number outside the enum's range throws
            // ArrayIndexOutOfBoundsException.
            userInfo.setUserStatus(
                    UserInfo.USER_STATUS.values()[c.getInt(c.getColumnIndex(COLUMNS[8]))]);

            // The LoginResponse and all four VIP objects are always created, even when their
            // columns are null. Callers get non-null objects whose fields may be null.
            userInfo.setLoginResponse(new UserInfo.LoginResponse());
            userInfo.getLoginResponse().setUserId(
                    c.getString(c.getColumnIndex(COLUMNS[4])));
            userInfo.getLoginResponse().uname =
                    c.getString(c.getColumnIndex(COLUMNS[5]));
            userInfo.getLoginResponse().cookie_qencry =
                    c.getString(c.getColumnIndex(COLUMNS[6]));
            userInfo.getLoginResponse().icon =
                    c.getString(c.getColumnIndex(COLUMNS[10]));
            userInfo.getLoginResponse().phone =
                    c.getString(c.getColumnIndex(COLUMNS[18]));
            userInfo.getLoginResponse().area_code =
                    c.getString(c.getColumnIndex(COLUMNS[19]));
            userInfo.getLoginResponse().email =
                    c.getString(c.getColumnIndex(COLUMNS[21]));
            userInfo.getLoginResponse().gender =
                    c.getString(c.getColumnIndex(COLUMNS[32]));


            userInfo.getLoginResponse().vip = new UserInfo.Vip();
            // The main VIP deadline comes from the shared deadline column (COLUMNS[7]).
            userInfo.getLoginResponse().vip.deadline =
                    c.getString(c.getColumnIndex(COLUMNS[7]));
            userInfo.getLoginResponse().vip.code =
                    c.getString(c.getColumnIndex(COLUMNS[11]));
            userInfo.getLoginResponse().vip.v_type =
                    c.getString(c.getColumnIndex(COLUMNS[12]));
            userInfo.getLoginResponse().vip.type =
                    c.getString(c.getColumnIndex(COLUMNS[13]));
            userInfo.getLoginResponse().vip.level =
                    c.getString(c.getColumnIndex(COLUMNS[20]));
            userInfo.getLoginResponse().vip.autoRenew =
                    c.getString(c.getColumnIndex(COLUMNS[22]));
            // Main VIP status and surplus are split from the packed value in userPwd (COLUMNS[2]),
            // not read from the vipstatus or surplus columns.
            userInfo.getLoginResponse().vip.status =
                    parseStatus(c.getString(c.getColumnIndex(COLUMNS[2])));
            userInfo.getLoginResponse().vip.surplus =
                    parseSurplus(c.getString(c.getColumnIndex(COLUMNS[2])));

            userInfo.getLoginResponse().tennisVip = new UserInfo.TennisVip();
            userInfo.getLoginResponse().tennisVip.v_type =
                    c.getString(c.getColumnIndex(COLUMNS[23]));
            userInfo.getLoginResponse().tennisVip.type =
                    c.getString(c.getColumnIndex(COLUMNS[24]));
            // The tennis status and surplus are split from the packed value in tennisPwd
            // (COLUMNS[31]).
            userInfo.getLoginResponse().tennisVip.status =
                    parseStatus(c.getString(c.getColumnIndex(COLUMNS[31])));
            userInfo.getLoginResponse().tennisVip.surplus =
                    parseSurplus(c.getString(c.getColumnIndex(COLUMNS[31])));
            userInfo.getLoginResponse().tennisVip.level =
                    c.getString(c.getColumnIndex(COLUMNS[27]));
            userInfo.getLoginResponse().tennisVip.autoRenew =
                    c.getString(c.getColumnIndex(COLUMNS[28]));
            userInfo.getLoginResponse().tennisVip.deadline =
                    c.getString(c.getColumnIndex(COLUMNS[29]));
            userInfo.getLoginResponse().tennisVip.code =
                    c.getString(c.getColumnIndex(COLUMNS[30]));

            userInfo.getLoginResponse().funVip = new UserInfo.FunVip();
            userInfo.getLoginResponse().funVip.v_type =
                    c.getString(c.getColumnIndex(COLUMNS[33]));
            userInfo.getLoginResponse().funVip.type =
                    c.getString(c.getColumnIndex(COLUMNS[34]));
            // The fun status and surplus are split from funPwd (COLUMNS[41]).
            userInfo.getLoginResponse().funVip.status =
                    parseStatus(c.getString(c.getColumnIndex(COLUMNS[41])));
            userInfo.getLoginResponse().funVip.surplus =
                    parseSurplus(c.getString(c.getColumnIndex(COLUMNS[41])));
            userInfo.getLoginResponse().funVip.level =
                    c.getString(c.getColumnIndex(COLUMNS[37]));
            userInfo.getLoginResponse().funVip.autoRenew =
                    c.getString(c.getColumnIndex(COLUMNS[38]));
            userInfo.getLoginResponse().funVip.deadline =
                    c.getString(c.getColumnIndex(COLUMNS[39]));
            userInfo.getLoginResponse().funVip.code =
                    c.getString(c.getColumnIndex(COLUMNS[40]));

            userInfo.getLoginResponse().sportVip = new UserInfo.SportVip();
            userInfo.getLoginResponse().sportVip.v_type =
                    c.getString(c.getColumnIndex(COLUMNS[42]));
            userInfo.getLoginResponse().sportVip.type =
                    c.getString(c.getColumnIndex(COLUMNS[43]));
            // The sport status and surplus are split from sportPwd (COLUMNS[50]).
            userInfo.getLoginResponse().sportVip.status =
                    parseStatus(c.getString(c.getColumnIndex(COLUMNS[50])));
            userInfo.getLoginResponse().sportVip.surplus =
                    parseSurplus(c.getString(c.getColumnIndex(COLUMNS[50])));
            userInfo.getLoginResponse().sportVip.level =
                    c.getString(c.getColumnIndex(COLUMNS[46]));
            userInfo.getLoginResponse().sportVip.autoRenew =
                    c.getString(c.getColumnIndex(COLUMNS[47]));
            userInfo.getLoginResponse().sportVip.deadline =
                    c.getString(c.getColumnIndex(COLUMNS[48]));
            userInfo.getLoginResponse().sportVip.code =
                    c.getString(c.getColumnIndex(COLUMNS[49]));

        }

        return userInfo;
    }


    @Override
    public String getSelection(ContentValues values) {
        // Matches rows on userAccount; getSelectionArgs supplies the value for the ? placeholder.
        return COLUMNS[1] + " = ?";
    }


    @Override
    public void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion,
                               QiyiContentProvider.DatabaseHelper.SqlRunner helper) {

        // Version blocks add up: a database at version 50 runs every block in ascending order,
        // while one at 80 runs only the sport block. No block adds columns 0-17, so those come
        // only from CREATE_TABLE_SQL. Each block has its own try, so one failed block does not
        // stop the later blocks.
        if (oldVersion <= 50){
            try {
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[18] + " text");
            } catch (Exception e) {
                log(TAG, "alter table", TABLE_NAME, " error!");
            }
        }
        if (oldVersion <= 51){
            try {
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[19] + " text");
            } catch (Exception e) {
                log(TAG, "alter table", TABLE_NAME, " error!");
            }
        }
        // Each block adds its columns as text, the same type CREATE_TABLE_SQL gives them.
        if (oldVersion <= 64){
            try {
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[20] + " text");
            } catch (Exception e) {
                log(TAG, "alter table", TABLE_NAME, " error!");
            }
        }
        if (oldVersion <= 71){
            try {
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[21] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[22] + " text");
            } catch (Exception e) {
                log(TAG, "alter table", TABLE_NAME, " error!");
            }
        }

        // A single try covers all nine tennis columns. If one alter throws, for example because
        // the column already exists, the columns after it in this block are not added.
        if (oldVersion <= 73){ // for tennis vip info
            try {
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[23] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[24] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[25] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[26] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[27] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[28] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[29] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[30] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[31] + " text");
            } catch (Exception e) {
                log(TAG, "alter table", TABLE_NAME, " error!");
            }
        }

        if (oldVersion <= 77){
            try {
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[32] + " text");
            } catch (Exception e) {
                log(TAG, "alter table", TABLE_NAME, " error!");
            }
        }

        // The nine fun columns share one try, so one failure skips the rest of this block.
        if (oldVersion <= 79){ // for fun vip info
            try {
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[33] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[34] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[35] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[36] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[37] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[38] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[39] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[40] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[41] + " text");
            } catch (Exception e) {
                log(TAG, "alter table for fun", TABLE_NAME, " error!");
            }
        }

        // The nine sport columns share one try, so one failure skips the rest of this block.
        if (oldVersion <= 83){ // for sport vip info
            try {
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[42] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[43] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[44] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[45] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[46] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[47] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[48] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[49] + " text");
                helper.execSql(
                        db,
                        "alter table " + TABLE_NAME + " add column " + COLUMNS[50] + " text");
            } catch (Exception e) {
                log(TAG, "alter table for sport", TABLE_NAME, " error!");
            }
        }

    }


    @Override
    public void onCreateTable(SQLiteDatabase db, QiyiContentProvider.DatabaseHelper.SqlRunner helper) {
        // Creates the full current schema, so a fresh database needs none of the alter steps in
        // onUpgradeTable.
        helper.execSql(db, CREATE_TABLE_SQL);
    }


    @Override
    public boolean isEnabled() {
        return true;
    }


    /**
     * Returns an empty ContentValues for null input. Otherwise it fills the columns that
     * toUserInfo reads back, plus update_time.
     */
    protected ContentValues toContentValues(UserInfo userInfo) {
        ContentValues cv = new ContentValues();
        if (userInfo != null) {
            // id is always 1, so every write uses the same primary key value.
            cv.put(COLUMNS[0], 1);
            cv.put(COLUMNS[1], userInfo.getUserAccount());
            // lastIcon goes in first and is overwritten below by LoginResponse.icon whenever a
            // login response exists.
            cv.put(COLUMNS[10], userInfo.getLastIcon());
            cv.put(COLUMNS[19], userInfo.getAreaCode());

            // vip
            cv.put(COLUMNS[2], buildVipValue(userInfo));
            // tennis_vip
            cv.put(COLUMNS[31], buildTennisVipValue(userInfo));
            // fun vip
            cv.put(COLUMNS[41], buildFunVipValue(userInfo));
            // sport vip
            cv.put(COLUMNS[50], buildSportVipValue(userInfo));

            cv.put(COLUMNS[3], userInfo.getCurrentDayDownloadCount());

            // Without a LoginResponse, the uid, name, cookie, phone, email, gender and all VIP
            // detail columns are left out of the values, not set to null.
            if (userInfo.getLoginResponse() != null) {
                cv.put(COLUMNS[4], userInfo.getLoginResponse().getUserId());
                cv.put(COLUMNS[5], userInfo.getLoginResponse().uname);
                cv.put(COLUMNS[6], userInfo.getLoginResponse().cookie_qencry);
                cv.put(COLUMNS[10], userInfo.getLoginResponse().icon);
                cv.put(COLUMNS[18], userInfo.getLoginResponse().phone);
                cv.put(COLUMNS[21], userInfo.getLoginResponse().email);
                cv.put(COLUMNS[32], userInfo.getLoginResponse().gender);

                // Each VIP's detail columns are written only when that VIP object exists. A
                // missing VIP leaves them out, but its packed column has already been written
                // above.
                if (userInfo.getLoginResponse().vip != null) {
                    cv.put(COLUMNS[7], userInfo.getLoginResponse().vip.deadline);
                    cv.put(COLUMNS[11], userInfo.getLoginResponse().vip.code);
                    cv.put(COLUMNS[12], userInfo.getLoginResponse().vip.v_type);
                    cv.put(COLUMNS[13], userInfo.getLoginResponse().vip.type);
                    cv.put(COLUMNS[20], userInfo.getLoginResponse().vip.level);
                    cv.put(COLUMNS[22], userInfo.getLoginResponse().vip.autoRenew);
                }

                if (userInfo.getLoginResponse().tennisVip != null) {
                    cv.put(COLUMNS[23], userInfo.getLoginResponse().tennisVip.v_type);
                    cv.put(COLUMNS[24], userInfo.getLoginResponse().tennisVip.type);
                    cv.put(COLUMNS[27], userInfo.getLoginResponse().tennisVip.level);
                    cv.put(COLUMNS[28], userInfo.getLoginResponse().tennisVip.autoRenew);
                    cv.put(COLUMNS[29], userInfo.getLoginResponse().tennisVip.deadline);
                    cv.put(COLUMNS[30], userInfo.getLoginResponse().tennisVip.code);
                }

                if (userInfo.getLoginResponse().funVip != null) {
                    cv.put(COLUMNS[33], userInfo.getLoginResponse().funVip.v_type);
                    cv.put(COLUMNS[34], userInfo.getLoginResponse().funVip.type);
                    cv.put(COLUMNS[37], userInfo.getLoginResponse().funVip.level);
                    cv.put(COLUMNS[38], userInfo.getLoginResponse().funVip.autoRenew);
                    cv.put(COLUMNS[39], userInfo.getLoginResponse().funVip.deadline);
                    cv.put(COLUMNS[40], userInfo.getLoginResponse().funVip.code);
                }

                if (userInfo.getLoginResponse().sportVip != null) {
                    cv.put(COLUMNS[42], userInfo.getLoginResponse().sportVip.v_type);
                    cv.put(COLUMNS[43], userInfo.getLoginResponse().sportVip.type);
                    cv.put(COLUMNS[46], userInfo.getLoginResponse().sportVip.level);
                    cv.put(COLUMNS[47], userInfo.getLoginResponse().sportVip.autoRenew);
                    cv.put(COLUMNS[48], userInfo.getLoginResponse().sportVip.deadline);
                    cv.put(COLUMNS[49], userInfo.getLoginResponse().sportVip.code);
                }
            }

            // getUserStatus must not be null here, or ordinal() throws. toUserInfo maps this
            // number back through USER_STATUS.values().
            cv.put(COLUMNS[8], userInfo.getUserStatus().ordinal());
            // update_time is the device's current local time. It is set on every conversion, so
            // each write moves the row to the front of getLatestUser's ordering.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            cv.put(COLUMNS[9], dateFormat.format(date));
        }
        return cv;
    }


    @Override
    public String[] getSelectionArgs(ContentValues cv) {
        // Supplies the single argument for the userAccount = ? selection. String.valueOf turns a
        // missing or null account into the text "null".
        String[] selection = new String[1];
        selection[0] = String.valueOf(cv.get(COLUMNS[1]));
        return selection;
    }


}
