/*
 * Stores and queries a per-member SQLite database of chat messages, conversation boxes (MsgBox),
 * config values, login tasks, new-reply records and head menus, all through one static AppDatabase
 * that the lazily created singleton opens. Most public methods hand the work to a BaseAsyncTask or
 * a plain Thread and report back through ResultCallback, SaveCallback or CountCallback; a few,
 * such as isInitMsgBox, getLoginTask and deleteAllTasks, run on the caller's thread. Nested
 * objects on messages, boxes and reply records are flattened into JSON text columns on write, and
 * messages and boxes are rebuilt with Gson on read. Box counts, sums, pages and filter queries are
 * narrowed by ownedUid to the member id held in AppPreferences. The config table ties several
 * flows together: loginTime is both a stored value and the id of the login DBTask, lastMsgId_<uid>
 * records the newest fetched message id for a conversation, and isInitMsgBox is set once boxes
 * have been written.
 */
package com.ixtelin.account;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.base.task.BaseAsyncTask;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.util.date.DateUtils;
import com.base.util.db.AppDatabase;
import com.base.util.db.model.DbModel;
import com.base.util.db.table.TableInfo;
import com.base.file.PathConstants;
import com.base.text.InputUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtelin.BCApplication;
import com.ixtelin.StringRes;
import com.ixtelin.config.AppConfig;
import com.ixtelin.holder.StateHolder;
import com.ixtelin.model.HaveAnswer;
import com.ixtelin.model.Message;
import com.ixtelin.model.MsgBox;
import com.ixtelin.model.NewReplyMsg;
import com.ixtelin.model.PushMsg;
import com.ixtelin.model.QaQuestion;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.db.DBCfg;
import com.ixtelin.model.db.DBHeadMenu;
import com.ixtelin.model.db.DBTask;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.MsgBoxTypeThirteenFilter;
import com.ixtelin.util.MsgBoxTypeTwelveFilter;
import com.ixtelin.util.settings.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton: getInstance creates the one instance, and its constructor also opens the static
 * database. release drops that database and clears the instance, so the next getInstance opens a
 * file for whichever member id is stored at that time.
 */
public class MessageDbManager {
    /**
     * Shared by both getInstance overloads, which are both synchronized on the class.
     */
    private static MessageDbManager instance;
    //数据库名称
    private String dbName = "";

    /**
     * Schema version passed to AppDatabase along with upgradeCallback, the hook that drops the
     * existing tables on upgrade.
     */
    private int dbVersion = 50026013;

    /**
     * The file name is the package name followed by the member id, e.g. package a.b and id 42 give
     * a.b42.db. upgradeCallback is an instance field initializer, so Java assigns it before this
     * body runs and it is already non-null when handed to AppDatabase below.
     */
    private MessageDbManager(Context context) {
        // 获取登录用户id
        String currentMemberId = AppPreferences.getInstance().getUserId();
        this.dbName = buildDbName(context, currentMemberId);
        if (AppLog.enabled) {
            AppLog.debug("数据库名称：getCurrentMemberId  " + dbName);
        }
        BCApplication application = BCApplication.getInstance();
        if (application != null) {
            UserBase user = application.getCurrentUser();
            // The preferences id takes priority; the application's current user is used only when
            // preferences hold a blank id and that user has a non-blank one.
            if (user != null && !InputUtils.isBlankText(user.getId()) && InputUtils.isBlankText(currentMemberId)) {
                // 登录后重新切换数据库
                this.dbName = buildDbName(context, user.getId());
                if (AppLog.enabled) {
                    AppLog.debug("数据库名称：getCurrentMember id  " + dbName);
                }
            }
        }
        // Last fallback so the database always gets a name, namely the configured app name.
        if (InputUtils.isBlankText(dbName)) {
            this.dbName = AppConfig.appName;
        }
        // When internal memory is reported full, the file goes under the external storage cache
        // directory instead. Either way the new AppDatabase replaces the static database shared by
        // every caller.
        if (AppUtils.isInternalMemoryFull(context, false)) {
            // 内部存储不足时，数据库放到外部存储
            database = AppDatabase.createExternal(context, Environment.getExternalStorageDirectory()
                    .getPath() + PathConstants.cacheDir, dbName + ".db", true, dbVersion, upgradeCallback);
        } else {
            database = AppDatabase.create(context, dbName + ".db", AppLog.enabled, dbVersion, upgradeCallback);
        }
        if (AppLog.enabled) {
            AppLog.trace("isInternalMemoryFull ALWDatabase db path " + database.getDbPath());
        }
    }

    /**
     * Gets the instance through getInstance, which builds one first if none exists, and then drops
     * the database named by its dbName. Clearing instance makes the next getInstance run the
     * constructor again, which rereads the member id and reopens database. If any step throws, the
     * exception is printed and instance keeps its old value.
     */
    public static void release() {
        try {
            MessageDbManager manager = MessageDbManager.getInstance();
            database.dropDb(manager.dbName);
            manager.dbName = null;
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized MessageDbManager getInstance() {
        if (instance == null) {
            instance = new MessageDbManager(BCApplication.getInstance());
        }
        return instance;
    }

    /**
     * Static so that the anonymous tasks and threads can reach it as MessageDbManager.database.
     * Each run of the constructor reassigns it.
     */
    private static AppDatabase database;

    // 数据库升级
    private AppDatabase.UpgradeListener upgradeCallback = new AppDatabase.UpgradeListener() {

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (AppLog.enabled) {
                AppLog.error("onUpgrade oldVersion " + oldVersion + ", newVersion " + newVersion);
            }
            Cursor cursor = null;
            try {
                if (db != null) {
                    cursor = db.rawQuery(
                            "SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'",
                            null);
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // 重建数据库
                        if (db != null) {
                            db.execSQL("DROP TABLE " + cursor.getString(0));
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Counts the current member's unread boxes flagged noConformAge on a background task and
     * passes the number to the callback. A null callback is skipped, and a failed query reports 0
     * because countMsgBox catches errors.
     */
    public void countUnreadNoAge(final ResultCallback<Integer> callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                return countMsgBox("noConformAge=1 and isRead=0");
            }

            @Override
            protected void onResult(Integer result) {
                if (callback != null) {
                    callback.callBack(result);
                }
            }
        }.start();
    }

    /**
     * Same pattern as countUnreadNoAge, counting unread boxes flagged noHeadImg.
     */
    public void countUnreadNoHeadImg(final ResultCallback<Integer> callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                return countMsgBox("noHeadImg=1 and isRead=0");
            }

            @Override
            protected void onResult(Integer result) {
                if (callback != null) {
                    callback.callBack(result);
                }
            }
        }.start();
    }

    /**
     * Counts the member's unread boxes of type 2. The result can differ from the marking variant
     * behind queryCountByType index 1 only in that this method does not change isRead.
     */
    public void countUnreadType2(final ResultCallback<Integer> callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                return countMsgBox("isRead=0 and type=2");
            }

            @Override
            protected void onResult(Integer result) {
                if (callback != null) {
                    callback.callBack(result);
                }
            }
        }.start();
    }

    /**
     * Any exception while reading the config becomes false. The callback is called without a null
     * check, so a caller must supply one.
     */
    public void checkInitMsgBox(final ResultCallback<Boolean> callback) {
        new BaseAsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean runInBackground(Void... params) {
                try {
                    return isInitMsgBox();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onResult(Boolean result) {
                callback.callBack(result);
            }
        }.start();
    }

    /**
     * Counts the member's unread boxes flagged diffProvinces, without marking them read.
     */
    public void countUnreadDiffProvinces(final ResultCallback<Integer> callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                return countMsgBox("diffProvinces=1 and isRead=0");
            }

            @Override
            protected void onResult(Integer result) {
                if (callback != null) {
                    callback.callBack(result);
                }
            }
        }.start();
    }

    /**
     * Counts the member's unread boxes flagged noVerifyIdentity, without marking them read.
     */
    public void countUnverifiedIdentity(final ResultCallback<Integer> callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                return countMsgBox("noVerifyIdentity=1 and isRead=0");
            }

            @Override
            protected void onResult(Integer result) {
                if (callback != null) {
                    callback.callBack(result);
                }
            }
        }.start();
    }

    /**
     * Counts all of the member's boxes except types 5 and 6, read or unread, which matches the
     * type filter of loadMsgBoxPage.
     */
    public void countVisibleMsgBoxes(final ResultCallback<Integer> callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                return countMsgBox("type!=5 and type!=6");
            }

            @Override
            protected void onResult(Integer result) {
                if (callback != null) {
                    callback.callBack(result);
                }
            }
        }.start();
    }

    /**
     * Runs the same type!=5 and type!=6 count as countVisibleMsgBoxes, so both deliver the same
     * number.
     */
    public void countChatMsgBoxes(final ResultCallback<Integer> callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                return countMsgBox("type!=5 and type!=6");
            }

            @Override
            protected void onResult(Integer result) {
                if (callback != null) {
                    callback.callBack(result);
                }
            }
        }.start();
    }

    /**
     * Adds up unReadCount over the member's boxes that have a positive count, e.g. boxes holding
     * 2, 0 and 3 give 5. A query error gives 0, and the callback is not null-checked.
     */
    public void sumUnreadCount(final ResultCallback<Integer> callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                return sumUnReadCount("unReadCount>0");
            }

            @Override
            protected void onResult(Integer result) {
                callback.callBack(result);
            }
        }.start();
    }

    /**
     * 把消息盒子设置为已读
     */
    public void markMsgBoxRead(String uid) {
        // A null time makes setMsgBoxRead keep the box's stored time.
        setMsgBoxRead(uid, (String) null);
    }

    /**
     * Stores the text under the loginTime key. getLoginTask and updateLoginTask later use that
     * same text as the DBTask id. saveCfg ignores a null time.
     */
    public void setLoginTime(String time) {
        saveCfg("loginTime", time);
    }

    /**
     * Runs on the caller's thread. A blank loginTime gives null without any lookup; otherwise the
     * result is the DBTask whose id equals that text. Any exception also gives null.
     */
    public DBTask getLoginTask() {
        DBTask dbTask = null;
        try {
            String taskJson = getCfgValue("loginTime");
            return !InputUtils.isBlankText(taskJson) ? database.findById(taskJson, DBTask.class) : dbTask;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Boolean.valueOf returns true only for the text true, in any letter case, so any other stored
     * text counts as not initialised.
     */
    public boolean isInitMsgBox() {
        String isInitMsgBox = getCfgValue("isInitMsgBox");
        if (InputUtils.isBlankText(isInitMsgBox)) {
            return false;
        } else {
            return Boolean.valueOf(isInitMsgBox);
        }
    }

    /**
     * The context matters only when no instance exists yet. After that the existing instance is
     * returned and the argument is ignored.
     */
    public static synchronized MessageDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDbManager(context);
        }
        return instance;
    }

    /**
     * Deletes by the msg_id column, with the id quoted through sqlLiteral. The callback fires
     * after the delete even when no row matched.
     */
    public void deleteMessageByMsgId(final String msgId, final SaveCallback callback) {
        new BaseAsyncTask<Void, Void, Object>() {
            @Override
            protected Object runInBackground(Void... params) {
                String whereSql = "msg_id=" + sqlLiteral(msgId);
                MessageDbManager.database.deleteByWhere(Message.class, whereSql);
                return null;
            }

            @Override
            protected void onResult(Object result) {
                if (callback != null) {
                    callback.onSaveOk();
                }
            }
        }.start();
    }

    /**
     * Keeps the stored menus whose isExpire is false and then always appends a type 1 entry with
     * time 0 and a %s count template. The list passed on is therefore never empty, and the default
     * entry comes last. A failure reading the table is logged and still yields the default entry.
     * The callback is not null-checked.
     */
    public void loadHeadMenus(final ResultCallback<List<DBHeadMenu>> callback) {
        new BaseAsyncTask<Void, Void, List<DBHeadMenu>>() {

            @Override
            protected List<DBHeadMenu> runInBackground(Void... params) {
                final List<DBHeadMenu> dbMenuList = new ArrayList<>();
                try {
                    List<DBHeadMenu> menuList = MessageDbManager.database.findAll(DBHeadMenu.class);
                    if (menuList != null && menuList.size() > 0) {
                        for (DBHeadMenu menu : menuList) {
                            if (!menu.isExpire()) {
                                dbMenuList.add(menu);
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLog.traceException(e);
                }
                dbMenuList.add(new DBHeadMenu(1, 0L, "%s new messages, click to read!", ""));
                return dbMenuList;
            }

            @Override
            protected void onResult(List<DBHeadMenu> r) {
                callback.callBack(r);
            }
        }.start();
    }

    /**
     * Plain concatenation with no separator; a null memberId becomes the text null inside the
     * name.
     */
    private String buildDbName(Context context, String memberId) {
        return context.getPackageName() + memberId;
    }

    /**
     * Turns any value into a quoted SQL string literal. String.valueOf maps null to the text null,
     * then sqlEscapeString wraps the result in single quotes and doubles any inner quotes, so
     * O'Neil becomes 'O''Neil'. The string values built into SQL in this class go through here.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * 获取登录用户id
     *
     * @return
     */
    public String getCurrentMemberId() {
        // Read fresh from AppPreferences on each call. Box queries therefore follow the currently
        // stored id, even though the database file name was fixed when the instance was built.
        return AppPreferences.getInstance().getUserId();
    }

    /**
     * 更新消息的发送状态
     *
     * @param msgId
     * @param sendType
     */
    public void updateSendType(final String msgId, final int sendType) {
        // Runs on a new Thread and reports nothing back. If the message is not found, it is looked
        // up once more after 2 seconds, so a message whose asynchronous save has not finished yet
        // can still be updated. If it is still missing, the update is dropped silently.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message obj = database.findById(msgId, Message.class);
                if (AppLog.enabled) {
                    AppLog.error("更新数据库消息发送状态setSendType " + obj + ", msgId " + msgId
                            + ", sendType " + sendType);
                }
                if (obj == null) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    obj = database.findById(msgId, Message.class);
                }
                if (obj != null) {
                    obj.setSendType(sendType);
                    database.update(obj);
                }
            }
        }).start();
    }

    /**
     * 更新语音未读
     *
     * @param msgId
     * @param isUnread
     */
    public void updateAudioUnread(final String msgId, final boolean isUnread) {
        // Uses the same find, wait 2 seconds and retry-once pattern as updateSendType, changing
        // only the audio-unread flag.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message obj = database.findById(msgId, Message.class);
                if (obj == null) {
                    try {
                        // 查不到时等待2秒后重试
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    obj = database.findById(msgId, Message.class);
                }
                if (obj != null) {
                    AppLog.infoWithTag("Test", "更新数据库isUnread:" + isUnread);
                    obj.setAudioUnread(isUnread);
                    database.update(obj);
                }
            }
        }).start();
    }

    /**
     * 保存配置
     *
     * @param key
     * @param value
     */
    private void saveCfg(final String key, final String value) {
        // A null value is dropped before any thread starts. The row is saved under the config key,
        // which is also the id getCfgValue looks up. The save runs on its own Thread, so this
        // method returns before the row is stored.
        if (value == null) {
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                DBCfg dbInfo = new DBCfg(key, value);
                database.save(dbInfo, dbInfo.getKey(), DBCfg.class);
            }
        }).start();
    }

    // 标记本地消息列表已初始化
    public void setInitMsgBox(boolean isInit) {
        // The flag is stored as the text true or false, which isInitMsgBox parses back.
        saveCfg("isInitMsgBox", String.valueOf(isInit));
    }

    /**
     * Runs on the caller's thread. Returns null when no row exists for the key; otherwise returns
     * the stored value, which may itself be blank.
     */
    private String getCfgValue(String key) {
        String value = null;
        DBCfg dbCfg = database.findById(key, DBCfg.class);
        if (dbCfg != null) {
            value = dbCfg.getValue();
        }
        return value;
    }

    /**
     * A missing or blank value is reported as an empty string, while an exception is reported as
     * null, so callers can tell the two cases apart. The callback must be non-null.
     */
    public void loadLoginTime(final ResultCallback<String> callback) {
        new BaseAsyncTask<Void, Void, String>() {
            @Override
            protected String runInBackground(Void... params) {
                try {
                    String value = getCfgValue("loginTime");
                    return InputUtils.isBlankText(value) ? "" : value;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onResult(String result) {
                callback.callBack(result);
            }
        }.start();
    }

    /**
     * Reads the lastMsgId_<uid> key written by saveMessagesForUser, e.g. uid 42 reads
     * lastMsgId_42. A blank value gives an empty string, and an exception gives null.
     */
    public void loadLastMsgId(final String uid, final ResultCallback<String> callback) {
        new BaseAsyncTask<Void, Void, String>() {
            @Override
            protected String runInBackground(Void... params) {
                try {
                    String value = getCfgValue("lastMsgId_" + uid);
                    return InputUtils.isBlankText(value) ? "" : value;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onResult(String result) {
                callback.callBack(result);
            }
        }.start();
    }

    public void saveMessagesForUser(final UserBase user, final String msgId,
                                    final ArrayList<Message> messages, final SaveCallback callback) {
        // A null user returns at once, and the callback is never called.
        if (user == null) {
            return;
        }
        new BaseAsyncTask<Void, Void, Object>() {

            @Override
            protected Void runInBackground(Void... params) {
                // With a null or empty list nothing is written, not even the last-message id, but
                // the callback still fires.
                if (messages != null && messages.size() > 0) {
                    final String uid = user.getId();
                    if (!InputUtils.isBlankText(msgId)) {
                        // 保存最新的消息ID到数据库
                        saveCfg("lastMsgId_" + uid, msgId);
                    }
                    for (Message msg : messages) {
                        if (msg != null) {
                            // Each message is stamped with the conversation partner's id, which
                            // loadUserMessages, countUserMessages and deleteUserMessages select
                            // on.
                            msg.setUid(uid);
                            serializeMessageJson(msg);
                            MessageDbManager.database.save(msg, msg.getId(),
                                    Message.class);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onResult(Object result) {
                if (callback != null) {
                    callback.onSaveOk();
                }
            }
        }.start();
    }

    /**
     * 序列化 数据
     *
     * @param message
     */
    private void serializeMessageJson(Message message) {
        QaQuestion qaQuestion = message.getQaQuestion();
        if (qaQuestion != null) {
            try {
                Gson gson = new Gson();
                String qaQuestionJson = gson.toJson(qaQuestion, new TypeToken<Object>() {
                }.getType());
                message.setQaQuestionJson(qaQuestionJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HaveAnswer haveAnswer = message.getHaveAnswer();
        if (haveAnswer != null) {
            try {
                Gson gson = new Gson();
                String haveAnswerJson = gson.toJson(haveAnswer, new TypeToken<Object>() {
                }.getType());
                message.setHaveAnswerJson(haveAnswerJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<String> listReply = message.getListReply();
        if (listReply != null) {
            try {
                Gson gson = new Gson();
                String listReplyJson = gson.toJson(listReply, new TypeToken<Object>() {
                }.getType());
                message.setListReplyJson(listReplyJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fire-and-forget form of saveMessageWithCallback, with no completion notice.
     */
    public void saveMessage(final Message message) {
        saveMessageWithCallback(message, null);
    }

    /**
     * Builds a local notice message whose id is the uid followed by the current epoch
     * milliseconds, e.g. uid 42 at 1000 ms gives 421000, and whose creation time is rounded to the
     * minute. The message is returned at once while the save runs in the background, so it may not
     * be in the database yet.
     */
    public Message saveCanceledVideoChatMessage(String uid) {
        Message message = new Message();
        message.setId(uid + System.currentTimeMillis());
        message.setCreateDate(DateUtils.formatNow("yyyy-MM-dd HH:mm"));
        // msgType -2 and sendType SEND_SUCCESS tag the message for display. This method also passes
        // false for the location-text flag, so loadUserMessages does not filter it out.
        message.setMsgType(-2);
        message.setUid(uid);
        message.setSendType(Message.SEND_SUCCESS);
        message.setLocationText(false);
        message.setContent("" + BCApplication.getInstance().getString(StringRes.str_canceled_video_chat));
        saveMessage(message);
        return message;
    }

    /**
     * Completion notice that carries no result. Most tasks here call it from onResult after the
     * background step; updateMsgType calls it from its worker thread.
     */
    public interface SaveCallback {
        public void onSaveOk();
    }

    /**
     * Works on a clone where possible, so the JSON columns and the send type are set on a copy. If
     * clone throws or returns null, the caller's own object is changed instead. A null message
     * writes nothing, but the callback still fires.
     */
    private void saveMessageWithCallback(final Message message, final SaveCallback callback) {
        new BaseAsyncTask<Void, Void, Object>() {

            @Override
            protected Void runInBackground(Void... params) {
                if (message != null) {
                    Message msg = null;
                    try {
                        msg = message.clone();
                    } catch (Exception e) {
                        msg = message;
                    }
                    if (msg == null) {
                        msg = message;
                    }
                    // 序列化json数据
                    serializeMessageJson(msg);
                    // The stored copy is marked SEND_SUCCESS regardless of the send state the
                    // caller had set.
                    msg.setSendType(Message.SEND_SUCCESS);
                    // The row key is the message id, so each message keeps its own row.
                    MessageDbManager.database.save(msg, msg.getId(), Message.class);
                }
                return null;
            }

            @Override
            protected void onResult(Object result) {
                if (callback != null) {
                    callback.onSaveOk();
                }
            }
        }.start();
    }

    /**
     * Blanks listReplyJson in place with a single UPDATE on a new Thread. parseMessageJson skips
     * blank JSON, so later loads leave the reply list unset for that message.
     */
    public void clearListReply(final String msgId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (AppLog.enabled) {
                    AppLog.error("清除推荐快捷回复选项clearListReply ：" + msgId);
                }
                database.execSql(String.format("UPDATE %s set listReplyJson='' WHERE msg_id=%s",
                        TableInfo.get(Message.class).getTableName(), sqlLiteral(msgId)));
            }
        }).start();
    }

    /**
     * Pages are 1-based and counted from the newest message. The inner query sorts by createDate
     * descending and skips (page - 1) * pageSize rows, e.g. page 2 with size 20 takes the 21st to
     * 40th newest. The outer query then sorts that slice back to ascending order so it reads
     * oldest first. Rows with isLocationText=1 are left out.
     */
    public void loadUserMessages(final String com_uid, final int page, final int pageSize,
                                 final ResultCallback<List<Message>> callback) {

        new BaseAsyncTask<Void, Void, List<Message>>() {
            @Override
            protected List<Message> runInBackground(Void... params) {
                List<Message> msgList = null;
                try {
                    // uid is quoted through sqlLiteral, and the two %d values are the row offset
                    // and the row limit of the inner LIMIT clause.
                    msgList = MessageDbManager.database.findAllBySql(Message.class, String.format("SELECT * FROM (SELECT * FROM " + TableInfo.get(Message.class).getTableName() + " WHERE uid=%s and isLocationText!=1 ORDER BY createDate desc limit %d,%d) ORDER BY createDate", sqlLiteral(com_uid), (page - 1) * pageSize, pageSize));
                    if (AppLog.enabled) {
                        AppLog.infoWithTag("Test", "getUserMsgList获取会员：" + com_uid +"的聊天记录list size "+ (msgList != null?msgList.size():0));
                    }
                    if (msgList != null && msgList.size() > 0) {
                        Message msgInfo;
                        // 先初始化Gson，循环中复用
                        Gson gson = new Gson();
                        for (int i = 0; i < msgList.size(); i++) {
                            msgInfo = msgList.get(i);
                            // Rebuilds each message's nested objects from their JSON columns,
                            // reusing one Gson for the whole page. A parse error here lands in the
                            // catch below, and the whole page is returned as null.
                            parseMessageJson(gson, msgInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return msgList;
            }

            @Override
            protected void onResult(List<Message> result) {
                // The callback is not null-checked, and it receives null when the query or parsing
                // failed.
                callback.callBack(result);
            }
        }.start();
    }

    /**
     * Counts every stored row for the uid, including the isLocationText rows that loadUserMessages
     * leaves out, so the count can be larger than what the pages return. A null model gives 0, and
     * an exception passes null to the callback.
     */
    public void countUserMessages(final String uid, final ResultCallback<Integer> callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                try {
                    DbModel model = MessageDbManager.database.queryBySql(String.format("select count(*) from "
                            + TableInfo.get(Message.class).getTableName() + " WHERE uid=%s ", sqlLiteral(uid)));
                    if (model != null) {
                        return model.getInt("count(*)");
                    }
                    return 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onResult(Integer result) {
                callback.callBack(result);
            }
        }.start();
    }

    /**
     * Removes the whole conversation with the uid from the message table. The callback fires even
     * when no row matched.
     */
    public void deleteUserMessages(final String uid, final SaveCallback callback) {
        new BaseAsyncTask<Void, Void, Object>() {
            @Override
            protected Object runInBackground(Void... params) {
                String whereSql = "uid=" + sqlLiteral(uid);
                MessageDbManager.database.deleteByWhere(Message.class, whereSql);
                return null;
            }

            @Override
            protected void onResult(Object result) {
                if (callback != null) {
                    callback.onSaveOk();
                }
            }
        }.start();
    }

    /**
     * 反序列化消息中的json数据
     *
     * @param gson
     * @param msg
     */
    private void parseMessageJson(Gson gson, Message msg) {
        String qaQuestionJson = msg.getQaQuestionJson();
        if (!InputUtils.isBlankText(qaQuestionJson)) {
            QaQuestion qaQuestion = gson.fromJson(qaQuestionJson, QaQuestion.class);
            msg.setQaQuestion(qaQuestion);
        }
        String haveAnswerJson = msg.getHaveAnswerJson();
        if (!InputUtils.isBlankText(haveAnswerJson)) {
            HaveAnswer haveAnswer = gson.fromJson(haveAnswerJson, HaveAnswer.class);
            msg.setHaveAnswer(haveAnswer);
        }
        String listReplyJson = msg.getListReplyJson();
        if (!InputUtils.isBlankText(listReplyJson)) {
            // Gson builds an ArrayList for a List<String> type, which is what makes this cast
            // hold.
            ArrayList<String> listReply = (ArrayList<String>) gson.fromJson(listReplyJson, new TypeToken<List<String>>() {
            }.getType());
            msg.setListReply(listReply);
        }
    }

    public interface ResultCallback<T> {
        public void callBack(T result);
    }

    /**
     * 清理数据
     */
    public void cleanupOldData() {
        // The cutoff is the date 30 days before now, as formatted by DateUtils.dateAfterDays.
        String siftTime = DateUtils.dateAfterDays(-30);
        deleteMsgBoxByTime(siftTime);
        // 移除其他用户的消息
        deleteOtherOwnersMsgBoxes();
    }

    private void deleteMsgBoxByTime(String time) {
        if (AppLog.enabled) {
            AppLog.debug("deleteByTime " + time);
        }
        // The comparison is on text. It follows time order only when the cutoff and the stored
        // time share a zero-padded, year-first layout such as the yyyy-MM-dd HH:mm written by
        // writeMsgBoxesOwned.
        database.deleteByWhere(MsgBox.class, "time<" + sqlLiteral(time));
    }

    /**
     * 刪除不属于当前登录用户的消息
     */
    private void deleteOtherOwnersMsgBoxes() {
        new BaseAsyncTask<Void, Void, Void>() {

            @Override
            protected Void runInBackground(Void... params) {
                try {
                    String currentUid = getCurrentMemberId();
                    // Rows whose ownedUid is NULL are kept, because NULL != value is never true in
                    // SQL.
                    database.deleteByWhere(MsgBox.class, "ownedUid!=" + sqlLiteral(currentUid));
                } catch (Exception e) {
                    AppLog.traceException(e);
                }
                return null;
            }

            @Override
            protected void onResult(Void result) {

            }
        }.start();
    }

    /**
     * Deletes by id without any ownedUid check. The callback fires after the delete even when
     * nothing matched.
     */
    public void deleteMsgBox(final String id, final SaveCallback callback) {
        new BaseAsyncTask<Void, Void, Object>() {
            @Override
            protected Object runInBackground(Void... params) {
                String whereSql = "id=" + sqlLiteral(id);
                MessageDbManager.database.deleteByWhere(MsgBox.class, whereSql);
                return null;
            }

            @Override
            protected void onResult(Object result) {
                if (callback != null) {
                    callback.onSaveOk();
                }
            }
        }.start();
    }

    /**
     * Refreshes userJson from the attached UserBase before the update, so the JSON column matches
     * the object. A box without a user keeps its old JSON. Runs on a new Thread and sends no
     * completion notice.
     */
    public void updateMsgBox(final MsgBox msgBox) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                UserBase user = msgBox.getUserBase();
                if (user != null) {
                    // 保存时转换为json
                    try {
                        Gson gson = new Gson();
                        String userJson = gson.toJson(user, new TypeToken<Object>() {
                        }.getType());
                        msgBox.setUserJson(userJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                database.update(msgBox);
            }
        }).start();
    }

    /**
     * Looks the box up by the partner's member id, which writeMsgBoxesOwned uses as the row key,
     * and retries once after 2 seconds if it is absent. A found box is marked read and its unread
     * count is zeroed. Its time is replaced only when a non-blank time is given.
     */
    public void setMsgBoxRead(final String memberId, final String time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MsgBox box = database.findById(memberId, MsgBox.class);
                if (AppLog.enabled) {
                    AppLog.error("更新数据库消息状态setRead " + box + ", memberId " + memberId
                            + ", time " + time);
                }
                if (box == null) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    box = database.findById(memberId, MsgBox.class);
                }
                if (box != null) {
                    box.setIsRead(1);
                    if (box.getUnReadCount() > 0) {
                        box.setUnReadCount(0);
                    }
                    if (!InputUtils.isBlankText(time)) {
                        box.setTime(time);
                    }
                    database.update(box);
                    // Posted only after the update, so listeners that reread the counts see the
                    // box as read. Nothing is posted when the box is never found.
                    EventBus.getDefault().post(new StateHolder(true));
                }
            }
        }).start();
    }

    /**
     * 收到消息保存消息
     *
     * @param msgBoxs
     */
    private void writeMsgBoxes(List<MsgBox> msgBoxs) {
        // Forces the refresh, so the isRead=1 that the loadAnd helpers set is stored even when a
        // box's time is unchanged.
        writeMsgBoxesOwned(msgBoxs, true);
    }

    /**
     * 将消息持久化 MessageBox表 在写入前会和本地数据库已存在的去判 读时间来保留已读状态
     *
     * @param msgBoxs
     */
    private void writeMsgBoxesOwned(List<MsgBox> msgBoxs,
                                    boolean forceRefreshUnreadState) {
        // The member id is read once for the whole batch. A box is stored only if it has a
        // UserBase and its ownedUid equals this id; boxes failing either test are skipped without
        // error.
        String currentUid = getCurrentMemberId();
        for (MsgBox msgBox : msgBoxs) {
            if (msgBox == null) {
                continue;
            }

            UserBase user = msgBox.getUserBase();
            if (user != null) {
                if (!currentUid.equals(msgBox.getOwnedUid())) {
                    // 不属于当前登录用户的消息跳过保存
                    if (AppLog.enabled) {
                        AppLog.warningWithTag("Test", "saveMessageBox 消息OwnedUid="
                                + msgBox.getOwnedUid() + ",不是属于当前登录用户currentUid="
                                + currentUid);
                    }
                    continue;
                }
                String uid = user.getId();
                String time = msgBox.getTime();
                // Time is normalised to minute precision, and defaults to now when blank, so the
                // equality test against the stored box below compares values in the same format.
                if (InputUtils.isBlankText(time)) {
                    time = DateUtils.formatNow("yyyy-MM-dd HH:mm");
                } else {
                    time = DateUtils.formatDate(time, "yyyy-MM-dd HH:mm");
                }
                msgBox.setTime(time);
                // The partner's id becomes both uid and the row key of the save below, so every
                // box for the same partner is saved under one key.
                msgBox.setUid(uid);
                try {
                    Gson gson = new Gson();
                    String userJson = gson.toJson(user, new TypeToken<Object>() {
                    }.getType());
                    msgBox.setUserJson(userJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 判重
                MsgBox oldMsgBox = database.findById(uid, MsgBox.class);
                // When the stored box has the same minute-level time, there is no newer activity,
                // so the stored isRead value is copied onto the incoming box, unless
                // forceRefreshUnreadState is set. A changed time lets the incoming isRead stand.
                if (!forceRefreshUnreadState && oldMsgBox != null && time.equals(oldMsgBox.getTime())) {
                    // 时间相同时保留本地已读状态
                    msgBox.setIsRead(oldMsgBox.getIsRead());
                }
                database.save(msgBox, uid, MsgBox.class);
            }
        }
        // The init flag is set once a list with at least one element arrives, even if every box in
        // it was skipped. isInitMsgBox is checked first, so the write is started only while the
        // flag still reads as unset.
        int size = msgBoxs.size();
        if (size > 0 && !isInitMsgBox()) {
            setInitMsgBox(true);
        }
    }

    /**
     * Uses forceRefreshUnreadState false, so boxes whose time has not changed keep their locally
     * stored read state.
     */
    public void saveMsgBoxes(List<MsgBox> msgBoxs) {
        saveMsgBoxes(msgBoxs, null);
    }

    public void saveMsgBoxes(List<MsgBox> msgBoxs, SaveCallback callback) {
        saveMsgBoxesAsync(msgBoxs, false, callback);
    }

    /**
     * Runs writeMsgBoxesOwned on a background task, then calls the callback if one is given.
     */
    public void saveMsgBoxesAsync(final List<MsgBox> msgBoxs,
                                  final boolean forceRefreshUnreadState, final SaveCallback callback) {
        new BaseAsyncTask<Void, Void, Object>() {

            @Override
            protected Void runInBackground(Void... params) {
                writeMsgBoxesOwned(msgBoxs, forceRefreshUnreadState);
                return null;
            }

            @Override
            protected void onResult(Object result) {
                if (callback != null) {
                    callback.onSaveOk();
                }
            }
        }.start();
    }

    /**
     * One query returns two scalar subqueries. Index 0 is the number of rows with isNewMsg=1, and
     * index 1 is the number of distinct uids among them, e.g. rows from uids A, A and B give {3,
     * 2}. A null model yields {0, 0}, an exception yields null, and the callback is not
     * null-checked.
     */
    public void getNewReplyMsgCount(final ResultCallback<int[]> callback) {
        new BaseAsyncTask<Void, Void, int[]>() {
            @Override
            protected int[] runInBackground(Void... params) {
                try {
                    DbModel model = MessageDbManager.database.queryBySql("select (select count(*) from "
                            + TableInfo.get(NewReplyMsg.class).getTableName()
                            + " where isNewMsg=1) AS msgCount,(select count(distinct uid) from "
                            + TableInfo.get(NewReplyMsg.class).getTableName() + " where isNewMsg=1) AS userCount");
                    int[] counts = new int[2];
                    if (model != null) {
                        counts[0] = model.getInt("msgCount");
                        counts[1] = model.getInt("userCount");
                    }
                    return counts;
                } catch (Exception e) {
                    AppLog.infoWithTag("Test", "getNewReplyMsgCount--Exception:" + e.toString());
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onResult(int[] result) {
                callback.callBack(result);
            }
        }.start();
    }

    public void loadMsgBoxPage(final int page, final int pageSize, final ResultCallback<List<MsgBox>> callback) {
        // The member id is read on the calling thread before the task starts, so the page belongs
        // to whoever was stored at call time.
        final String currentUid = getCurrentMemberId();
        new BaseAsyncTask<Void, Void, List<MsgBox>>() {
            @Override
            protected List<MsgBox> runInBackground(Void... params) {
                try {
                    String tableName = TableInfo.get(MsgBox.class).getTableName();
                    // Excludes types 5 and 6, sorts newest first and pages by offset, e.g. page 3
                    // of size 10 skips 20 rows and takes the next 10.
                    List<MsgBox> msgBoxs = MessageDbManager.database.findAllBySql(MsgBox.class,
                            String.format("SELECT * FROM (SELECT * FROM " + tableName
                                    + " WHERE type!=5 and type!=6 and ownedUid=%s ORDER BY time desc) limit %d,%d",
                                    sqlLiteral(currentUid), Integer.valueOf((page - 1) * pageSize), Integer.valueOf(pageSize)));
                    if (msgBoxs != null && msgBoxs.size() > 0) {
                        Gson gson = new Gson();
                        for (MsgBox msgBox : msgBoxs) {
                            String userJson = msgBox.getUserJson();
                            if (!InputUtils.isBlankText(userJson)) {
                                msgBox.setUserBase(gson.fromJson(userJson, UserBase.class));
                            }
                        }
                        // An empty page and an error both end up returning null below rather than
                        // an empty list.
                        return msgBoxs;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onResult(List<MsgBox> result) {
                callback.callBack(result);
            }
        }.start();
    }

    /**
     * Same paging and owner rule as loadMsgBoxPage. Boxes of type 12 and type 13 are also left out
     * whenever the matching filter reports enabled, which gives the four query variants below.
     */
    public void loadFilteredMsgBoxPage(final int page, final int pageSize, final ResultCallback<List<MsgBox>> callback) {
        final String currentUid = getCurrentMemberId();
        new BaseAsyncTask<Void, Void, List<MsgBox>>() {
            @Override
            protected List<MsgBox> runInBackground(Void... params) {
                try {
                    List<MsgBox> msgBoxs;
                    if (MsgBoxTypeTwelveFilter.isEnabled() && MsgBoxTypeThirteenFilter.isEnabled()) {
                        String tableName = TableInfo.get(MsgBox.class).getTableName();
                        msgBoxs = MessageDbManager.database.findAllBySql(MsgBox.class,
                                String.format("SELECT * FROM (SELECT * FROM " + tableName
                                        + " WHERE type!=5 and type!=6 and type!=12 and type!=13 and ownedUid=%s ORDER BY time desc) limit %d,%d",
                                        sqlLiteral(currentUid), Integer.valueOf((page - 1) * pageSize), Integer.valueOf(pageSize)));
                    } else if (MsgBoxTypeTwelveFilter.isEnabled()) {
                        String tableName = TableInfo.get(MsgBox.class).getTableName();
                        msgBoxs = MessageDbManager.database.findAllBySql(MsgBox.class,
                                String.format("SELECT * FROM (SELECT * FROM " + tableName
                                        + " WHERE type!=5 and type!=6 and type!=12 and ownedUid=%s ORDER BY time desc) limit %d,%d",
                                        sqlLiteral(currentUid), Integer.valueOf((page - 1) * pageSize), Integer.valueOf(pageSize)));
                    } else if (MsgBoxTypeThirteenFilter.isEnabled()) {
                        String tableName = TableInfo.get(MsgBox.class).getTableName();
                        msgBoxs = MessageDbManager.database.findAllBySql(MsgBox.class,
                                String.format("SELECT * FROM (SELECT * FROM " + tableName
                                        + " WHERE type!=5 and type!=6 and type!=13 and ownedUid=%s ORDER BY time desc) limit %d,%d",
                                        sqlLiteral(currentUid), Integer.valueOf((page - 1) * pageSize), Integer.valueOf(pageSize)));
                    } else {
                        String tableName = TableInfo.get(MsgBox.class).getTableName();
                        msgBoxs = MessageDbManager.database.findAllBySql(MsgBox.class,
                                String.format("SELECT * FROM (SELECT * FROM " + tableName
                                        + " WHERE type!=5 and type!=6  and ownedUid=%s ORDER BY time desc) limit %d,%d",
                                        sqlLiteral(currentUid), Integer.valueOf((page - 1) * pageSize), Integer.valueOf(pageSize)));
                    }
                    // Each returned box gets its UserBase rebuilt from userJson. An empty page or
                    // an error gives null.
                    if (msgBoxs != null && msgBoxs.size() > 0) {
                        Gson gson = new Gson();
                        for (MsgBox msgBox : msgBoxs) {
                            String userJson = msgBox.getUserJson();
                            if (!InputUtils.isBlankText(userJson)) {
                                msgBox.setUserBase(gson.fromJson(userJson, UserBase.class));
                            }
                        }
                        return msgBoxs;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onResult(List<MsgBox> result) {
                callback.callBack(result);
            }
        }.start();
    }

    /**
     * 更新消息类型
     *
     * @param msgId
     * @param type
     */
    public void updateMsgType(final String msgId, final int type, final SaveCallback callback) {
        // Same retry-once lookup as updateSendType. The callback runs on this worker thread, not
        // through onResult, and only when the message was found and updated.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message obj = database.findById(msgId, Message.class);
                if (obj == null) {
                    try {
                        // 查不到时等待2秒后重试
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    obj = database.findById(msgId, Message.class);
                }
                if (obj != null) {
                    obj.setMsgType(type);
                    database.update(obj);
                    if (callback != null) {
                        callback.onSaveOk();
                    }
                }
            }
        }).start();
    }

    /**
     * 按筛选类型查询并标记未读消息盒子
     *
     * @param filterIndex
     * @param callback
     */
    public void queryCountByType(int filterIndex, CountCallback callback) {
        // Maps filter indexes 1 to 6 onto the helpers below. These helpers count the matching
        // boxes and also mark them read; index 6 also zeroes their unread counts. An unknown index
        // shows a toast and never calls the callback.
        switch (filterIndex) {
            case 1:
                queryUnreadType2Count(callback);
                break;
            case 2:
                queryUnreadNoHeadImg(callback);
                break;
            case 3:
                queryUnreadDiffProvincesCount(callback);
                break;
            case 4:
                queryUnreadNoAge(callback);
                break;
            case 5:
                queryUnverifiedIdentityCount(callback);
                break;
            case 6:
                countUnreadMessageBoxes(callback);
                break;
            default:
                AppUtils.showShortToast("无效type：" + filterIndex);
                break;
        }
    }

    /**
     * Finds the member's unread boxes flagged diffProvinces, marks them read and reports how many
     * were found. An exception makes the background step return null.
     */
    private void queryUnreadDiffProvincesCount(final CountCallback callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                try {
                    return loadAndMarkMsgBoxes("diffProvinces=1 and isRead=0");
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onResult(Integer count) {
                if (callback != null) {
                    callback.onFilterOk(count);
                }
            }
        }.start();
    }

    /**
     * Same as queryUnreadDiffProvincesCount for unread boxes flagged noConformAge.
     */
    private void queryUnreadNoAge(final CountCallback callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                try {
                    return loadAndMarkMsgBoxes("noConformAge=1 and isRead=0");
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onResult(Integer count) {
                if (callback != null) {
                    callback.onFilterOk(count);
                }
            }
        }.start();
    }

    /**
     * Same as queryUnreadDiffProvincesCount for unread boxes flagged noHeadImg.
     */
    private void queryUnreadNoHeadImg(final CountCallback callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                try {
                    return loadAndMarkMsgBoxes("noHeadImg=1 and isRead=0");
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onResult(Integer count) {
                if (callback != null) {
                    callback.onFilterOk(count);
                }
            }
        }.start();
    }

    /**
     * Same as queryUnreadDiffProvincesCount for unread boxes flagged noVerifyIdentity.
     */
    private void queryUnverifiedIdentityCount(final CountCallback callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                try {
                    return loadAndMarkMsgBoxes("noVerifyIdentity=1 and isRead=0");
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onResult(Integer count) {
                if (callback != null) {
                    callback.onFilterOk(count);
                }
            }
        }.start();
    }

    /**
     * Same as queryUnreadDiffProvincesCount for unread boxes of type 2.
     */
    private void queryUnreadType2Count(final CountCallback callback) {
        new BaseAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer runInBackground(Void... params) {
                try {
                    return loadAndMarkMsgBoxes("type=2 and isRead=0");
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onResult(Integer count) {
                if (callback != null) {
                    callback.onFilterOk(count);
                }
            }
        }.start();
    }

    /**
     * 返回msgbox的列表条数
     *
     * @param whereSql
     * @return
     */
    private int loadAndMarkMsgBoxes(final String whereSql) {
        int count = 0;
        String currentUid = getCurrentMemberId();
        // The owner test is prepended to the caller's condition, e.g. member 42 with type=2 and
        // isRead=0 gives ownedUid='42' and type=2 and isRead=0.
        List<MsgBox> msgBoxs = database.findAllByWhere(MsgBox.class,
                String.format("ownedUid=%s and %s", sqlLiteral(currentUid), whereSql));
        // 标记为已读
        if (msgBoxs != null) {
            count = msgBoxs.size();
            if (count > 0) {
                Gson gson = new Gson();
                for (MsgBox msgBox : msgBoxs) {
                    msgBox.setIsRead(1);
                    // 转换会员信息
                    String userJson = msgBox.getUserJson();
                    // The UserBase is rebuilt first because writeMsgBoxesOwned skips any box
                    // without one and re-serialises it. A box with blank userJson is therefore
                    // counted here but not written back.
                    if (!InputUtils.isBlankText(userJson)) {
                        UserBase user = gson.fromJson(userJson, UserBase.class);
                        msgBox.setUserBase(user);
                    }
                }
                writeMsgBoxes(msgBoxs);
            }
        }
        // Returns the number of boxes found, not the number written, e.g. 4 matches with one
        // lacking userJson return 4 while only 3 are updated.
        return count;
    }

    /**
     * 返回msgbox的列表条数，并标记为已读、清空未读数
     *
     * @param whereSql
     * @return
     */
    private int loadAndClearMsgBoxes(final String whereSql) {
        // Same as loadAndMarkMsgBoxes but also sets unReadCount to 0, so boxes matched by
        // unReadCount>0 no longer match afterwards.
        int count = 0;
        String currentUid = getCurrentMemberId();
        List<MsgBox> msgBoxs = database.findAllByWhere(MsgBox.class,
                String.format("ownedUid=%s and %s", sqlLiteral(currentUid), whereSql));
        if (msgBoxs != null) {
            count = msgBoxs.size();
            if (count > 0) {
                Gson gson = new Gson();
                for (MsgBox msgBox : msgBoxs) {
                    msgBox.setIsRead(1);
                    msgBox.setUnReadCount(0);
                    // 转换会员信息
                    String userJson = msgBox.getUserJson();
                    if (!InputUtils.isBlankText(userJson)) {
                        UserBase user = gson.fromJson(userJson, UserBase.class);
                        msgBox.setUserBase(user);
                    }
                }
                writeMsgBoxes(msgBoxs);
            }
        }
        return count;
    }

    /**
     * Handles filter index 6: clears every box of the member that has unread messages and reports
     * how many there were.
     */
    private void countUnreadMessageBoxes(final CountCallback callback) {
        new BaseAsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer runInBackground(Void... params) {
                try {
                    return loadAndClearMsgBoxes("unReadCount>0");
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onResult(Integer result) {
                if (callback != null) {
                    callback.onFilterOk(result);
                }
            }
        }.start();
    }

    /**
     * 获得mgsbox的消息和
     *
     * @param whereSql
     * @return
     */
    private int sumUnReadCount(String whereSql) {
        // The label sum(unReadCount) serves both as the SQL expression and as the column name read
        // back from DbModel, so the two must stay identical.
        String sumLabelName = "sum(unReadCount)";
        try {
            String currentUid = getCurrentMemberId();
            String countSQL = String.format("select " + sumLabelName + " from " + TableInfo.get(MsgBox.class).getTableName() + " where ownedUid=%s and %s", sqlLiteral(currentUid), whereSql);
            DbModel cursor = database.queryBySql(countSQL);
            if (cursor != null) {
                // A null model or any exception gives 0.
                return cursor.getInt(sumLabelName);
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Receives the number of boxes that a filter query found.
     */
    public interface CountCallback {
        public void onFilterOk(int count);
    }

    /**
     * 获得mgsbox表中的消息条数
     *
     * @param whereSql
     * @return
     */
    private int countMsgBox(String whereSql) {
        // The label count(*) is reused as the key for DbModel.getInt, matching the column name
        // that SQLite gives the expression. Example: member 42 with isRead=0 and type=2 counts
        // rows matching ownedUid='42' and isRead=0 and type=2.
        String sumLabelName = "count(*)";
        try {
            String currentUid = getCurrentMemberId();
            String countSQL = String.format("select " + sumLabelName + " from " + TableInfo.get(MsgBox.class).getTableName() + " where ownedUid=%s and %s", sqlLiteral(currentUid), whereSql);
            DbModel cursor = database.queryBySql(countSQL);
            if (cursor != null) {
                return cursor.getInt(sumLabelName);
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    public void updateLoginTask(DBTask task) {
        // Saves the task under the current loginTime text, so getLoginTask finds it later. With no
        // loginTime stored, nothing is saved. The config read is synchronous, but the save is not.
        String loginTime = getCfgValue("loginTime");
        if (!InputUtils.isBlankText(loginTime)) {
            saveTask(task, loginTime);
        }
    }

    /**
     * A null task is ignored; otherwise the task is saved under the given id on a new Thread, with
     * no completion notice.
     */
    public void saveTask(final DBTask task, final String id) {
        if (task == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                database.save(task, id, DBTask.class);
            }
        }).start();
    }

    public void deleteAllTasks() {
        // Runs synchronously on the caller's thread and clears the whole task table, including the
        // login task.
        database.deleteAll(DBTask.class);
    }

    /**
     * A null message returns without calling the callback.
     */
    public void saveNewReplyMsg(final NewReplyMsg msg, final SaveCallback callback) {
        if (msg == null) {
            return;
        }
        new BaseAsyncTask<Void, Void, Object>() {
            @Override
            protected Void runInBackground(Void... params) {
                writeNewReplyMsg(msg);
                return null;
            }

            @Override
            protected void onResult(Object result) {
                if (callback != null) {
                    callback.onSaveOk();
                }
            }
        }.start();
    }

    /**
     * Copies the sender's id into uid, which the distinct count in getNewReplyMsgCount relies on,
     * and stores the sender as JSON. The row key is the message id as a Long.
     */
    private void writeNewReplyMsg(NewReplyMsg msg) {
        if (msg == null) {
            return;
        }
        UserBase userBase = msg.getUserBase();
        if (userBase != null) {
            msg.setUid(userBase.getId());
            try {
                msg.setUserJson(new Gson().toJson(userBase, new TypeToken<Object>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        database.save(msg, Long.valueOf(msg.getId()), NewReplyMsg.class);
    }

    /**
     * There is no null check here. writePushMsg ignores a null message, and the callback still
     * fires.
     */
    public void savePushMsg(final PushMsg msg, final SaveCallback callback) {
        new BaseAsyncTask<Void, Void, Object>() {
            @Override
            protected Void runInBackground(Void... params) {
                writePushMsg(msg);
                return null;
            }

            @Override
            protected void onResult(Object result) {
                if (callback != null) {
                    callback.onSaveOk();
                }
            }
        }.start();
    }

    /**
     * Saved under its menu type, the same key that writePushMsg and deleteHeadMenu use. A null
     * menu starts no task, and the callback is never called.
     */
    public void saveHeadMenu(final DBHeadMenu menu, final SaveCallback callback) {
        if (menu != null) {
            new BaseAsyncTask<Void, Void, Object>() {
                @Override
                protected Void runInBackground(Void... params) {
                    MessageDbManager.database.save(menu, menu.getType(), DBHeadMenu.class);
                    return null;
                }

                @Override
                protected void onResult(Object result) {
                    if (callback != null) {
                        callback.onSaveOk();
                    }
                }
            }.start();
        }
    }

    /**
     * 推送消息保存为头部菜单（仅类型2、5、7）
     *
     * @param msg
     */
    private void writePushMsg(PushMsg msg) {
        if (msg != null) {
            int type = msg.getType();
            if (type == 2 || type == 5 || type == 7) {
                String text = msg.getText();
                String userJson;
                // Types 2 and 7 store the push's own UserBase as JSON. Type 5 stores the box's
                // user only when that user's id is the text 1; otherwise it stores an empty
                // string.
                if (type != 2 && type != 7) {
                    if (type == 5) {
                        MsgBox msgBox = msg.getMsgBox();
                        if (msgBox != null) {
                            UserBase userBase = msgBox.getUserBase();
                            if (userBase != null && "1".equals(userBase.getId())) {
                                userJson = new Gson().toJson(userBase, UserBase.class);
                            } else {
                                userJson = "";
                            }
                        } else {
                            userJson = "";
                        }
                    } else {
                        userJson = "";
                    }
                } else {
                    userJson = new Gson().toJson(msg.getUserBase(), UserBase.class);
                }
                // Stamped with the current time in milliseconds and saved under its type, so a
                // later push of the same type is saved under the same key as the earlier menu.
                DBHeadMenu menu = new DBHeadMenu(type, System.currentTimeMillis(), text, userJson);
                database.save(menu, menu.getType(), DBHeadMenu.class);
            }
        }
    }

    /**
     * Deletes the menu stored under this type. Errors are logged, the callback still runs, and the
     * callback is not null-checked.
     */
    public void deleteHeadMenu(final int type, final ResultCallback<Void> callback) {
        new BaseAsyncTask<Void, Void, Void>() {
            @Override
            protected Void runInBackground(Void... params) {
                try {
                    MessageDbManager.database.deleteById(DBHeadMenu.class, Integer.valueOf(type));
                } catch (Exception e) {
                    AppLog.traceException(e);
                }
                return null;
            }

            @Override
            protected void onResult(Void result) {
                callback.callBack(result);
            }
        }.start();
    }

}
