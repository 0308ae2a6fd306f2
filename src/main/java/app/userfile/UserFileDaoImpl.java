/*
 * Persists UserFile records in the user_file SQLite table through Room. The constructor builds
 * three statement adapters that bind an entity's fields to positional parameters: an
 * insert-or-replace, a delete keyed on file_user_id, and a full-row update. insert and insertAll
 * run the insert adapter inside a database transaction, and getAll reads every row back through a
 * cursor into new UserFile objects. The child list and the couple, father and mother values cross
 * the table as strings through one shared UserManConverter, and the is_example flag is stored as 0
 * or 1.
 */
package app.userfile;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velviria.user_lib.entity.UserFile;
import com.velviria.user_lib.entity.UserMan;

import java.util.ArrayList;
import java.util.List;

import user.room.converter.UserManConverter;

/**
 * Room DAO over a single RoomDatabase. Each of its methods blocks, and each checks for a
 * suspending transaction before touching the database. The suppression covers the generic adapter
 * code and deprecated Room calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserFileDaoImpl implements UserFileDao {

    // Database handle that every adapter is built on; insert, insertAll and getAll run their
    // transactions and queries through it.
    private final RoomDatabase database;

    // One converter instance turns the child list and the couple, father and mother values into
    // strings when binding, and back into objects when getAll reads a row.
    private final UserManConverter converter = new UserManConverter();

    // Runs the INSERT OR REPLACE statement below, binding all 29 columns per entity.
    private final EntityInsertionAdapter<UserFile> __insertionAdapterOfUserFile;

    // Deletes by file_user_id, binding only that value.
    private final EntityDeletionOrUpdateAdapter<UserFile> __deletionAdapterOfUserFile;

    // Rewrites all 29 columns of the row whose file_user_id matches, binding the key a second time
    // for the WHERE clause.
    private final EntityDeletionOrUpdateAdapter<UserFile> __updateAdapterOfUserFile;

    // The adapters are created eagerly, so each SQL string and bind routine is defined once per
    // DAO instance and reused on every call.
    public UserFileDaoImpl(RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfUserFile = new EntityInsertionAdapter<UserFile>(database) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a write that hits a uniqueness or primary-key conflict
                // deletes the conflicting row and inserts the new one instead of failing. The 29
                // column names here fix the parameter positions that bind uses.
                return "INSERT OR REPLACE INTO `user_file` (`file_user_id`,`username`,`birthday`,`gender`,`address`,`birth_city`,`birth_province`,`blood`,`career`,`career_state`,`child`,`child_num`,`clear_hour`,`couple`,`device`,`edu`,`emotion_state`,`father`,`income`,`is_solar`,`mother`,`nickname`,`paid_status`,`product_id`,`region`,`status`,`user_id`,`wed_day`,`is_example`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Bind positions are 1-based and must follow the column list above exactly:
            // file_user_id is parameter 1, username is 2, and so on up to is_example at 29. Each
            // nullable value is checked first, because bindString rejects null and unboxing a null
            // Integer for bindLong throws; null fields become SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt,
                    UserFile value) {
                if (value.getFile_user_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFile_user_id());
                }
                if (value.getUsername() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUsername());
                }
                if (value.getBirthday() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBirthday());
                }
                if (value.getGender() == null) {
                    stmt.bindNull(4);
                } else {
                    // Integer fields such as gender are unboxed and widened to long for bindLong;
                    // the null check above guards that unboxing.
                    stmt.bindLong(4, value.getGender());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAddress());
                }
                if (value.getBirth_city() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBirth_city());
                }
                if (value.getBirth_province() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getBirth_province());
                }
                if (value.getBlood() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBlood());
                }
                if (value.getCareer() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCareer());
                }
                if (value.getCareer_state() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getCareer_state());
                }
                // The child list is stored as one serialized string from the converter. If the
                // converter returns null, the column is set to NULL; getAll reverses this with
                // parseUserList.
                final String _tmp = converter.serializeUserList(value.getChild());
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                if (value.getChild_num() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getChild_num());
                }
                if (value.getClear_hour() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getClear_hour());
                }
                // Couple, and below it father and mother, each go through serializeUserMan into a
                // single text column, with the same null handling as the child list.
                final String _tmp_1 = converter.serializeUserMan(value.getCouple());
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_1);
                }
                if (value.getDevice() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDevice());
                }
                if (value.getEdu() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getEdu());
                }
                if (value.getEmotion_state() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getEmotion_state());
                }
                final String _tmp_2 = converter.serializeUserMan(value.getFather());
                if (_tmp_2 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_2);
                }
                if (value.getIncome() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getIncome());
                }
                // is_solar is kept as a plain integer rather than a boolean, so whatever number
                // the entity holds is written unchanged.
                if (value.is_solar() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.is_solar());
                }
                final String _tmp_3 = converter.serializeUserMan(value.getMother());
                if (_tmp_3 == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, _tmp_3);
                }
                if (value.getNickname() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getNickname());
                }
                if (value.getPaid_status() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getPaid_status());
                }
                if (value.getProduct_id() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getProduct_id());
                }
                if (value.getRegion() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getRegion());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.getStatus());
                }
                if (value.getUser_id() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getUser_id());
                }
                if (value.getWed_day() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getWed_day());
                }
                // is_example is a nullable Boolean, so it is mapped in two steps: null stays null
                // and becomes SQL NULL, true becomes 1 and false becomes 0. getAll turns any
                // nonzero value back into true.
                final Integer _tmp_4;
                if (value.is_example() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = value.is_example() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, _tmp_4);
                }
            }
        };
        // The WHERE clause uses only file_user_id, so the entity's other fields play no part in
        // choosing the row to delete.
        this.__deletionAdapterOfUserFile = new EntityDeletionOrUpdateAdapter<UserFile>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `user_file` WHERE `file_user_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    UserFile value) {
                // A null file_user_id binds NULL, and `= NULL` is never true in SQL, so such an
                // entity matches no row.
                if (value.getFile_user_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFile_user_id());
                }
            }
        };
        // Sets every column from the entity, file_user_id included, on the row found by that same
        // key.
        this.__updateAdapterOfUserFile = new EntityDeletionOrUpdateAdapter<UserFile>(database) {
            @Override
            public String createQuery() {
                // With UPDATE OR REPLACE, if the new values clash with a uniqueness constraint
                // held by another row, that other row is removed instead of the update failing.
                // Parameters 1 to 29 are the SET values and 30 is the WHERE key.
                return "UPDATE OR REPLACE `user_file` SET `file_user_id` = ?,`username` = ?,`birthday` = ?,`gender` = ?,`address` = ?,`birth_city` = ?,`birth_province` = ?,`blood` = ?,`career` = ?,`career_state` = ?,`child` = ?,`child_num` = ?,`clear_hour` = ?,`couple` = ?,`device` = ?,`edu` = ?,`emotion_state` = ?,`father` = ?,`income` = ?,`is_solar` = ?,`mother` = ?,`nickname` = ?,`paid_status` = ?,`product_id` = ?,`region` = ?,`status` = ?,`user_id` = ?,`wed_day` = ?,`is_example` = ? WHERE `file_user_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    UserFile value) {
                // Positions 1 to 29 repeat the insert binding exactly; both depend on the same
                // column order, so they must be changed together.
                if (value.getFile_user_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFile_user_id());
                }
                if (value.getUsername() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUsername());
                }
                if (value.getBirthday() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBirthday());
                }
                if (value.getGender() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getGender());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAddress());
                }
                if (value.getBirth_city() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBirth_city());
                }
                if (value.getBirth_province() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getBirth_province());
                }
                if (value.getBlood() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBlood());
                }
                if (value.getCareer() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCareer());
                }
                if (value.getCareer_state() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getCareer_state());
                }
                final String _tmp = converter.serializeUserList(value.getChild());
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                if (value.getChild_num() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getChild_num());
                }
                if (value.getClear_hour() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getClear_hour());
                }
                final String _tmp_1 = converter.serializeUserMan(value.getCouple());
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_1);
                }
                if (value.getDevice() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDevice());
                }
                if (value.getEdu() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getEdu());
                }
                if (value.getEmotion_state() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getEmotion_state());
                }
                final String _tmp_2 = converter.serializeUserMan(value.getFather());
                if (_tmp_2 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_2);
                }
                if (value.getIncome() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getIncome());
                }
                if (value.is_solar() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.is_solar());
                }
                final String _tmp_3 = converter.serializeUserMan(value.getMother());
                if (_tmp_3 == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, _tmp_3);
                }
                if (value.getNickname() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getNickname());
                }
                if (value.getPaid_status() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getPaid_status());
                }
                if (value.getProduct_id() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getProduct_id());
                }
                if (value.getRegion() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getRegion());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.getStatus());
                }
                if (value.getUser_id() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getUser_id());
                }
                if (value.getWed_day() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getWed_day());
                }
                final Integer _tmp_4;
                if (value.is_example() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = value.is_example() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, _tmp_4);
                }
                // Parameter 30 binds file_user_id again for the WHERE clause. Because it comes
                // from the same entity as parameter 1, this adapter can't move a row to a new key,
                // and a null key matches no row.
                if (value.getFile_user_id() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getFile_user_id());
                }
            }
        };
    }

    // Writes one entity in its own transaction, so the insert either commits or is rolled back if
    // the adapter throws.
    @Override
    public void insert(UserFile userFile) {
        // Room throws here if this blocking call is made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            __insertionAdapterOfUserFile.insert(userFile);
            // Success is marked only after the insert returns, so an exception skips this line and
            // endTransaction rolls the work back.
            database.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction is always closed.
            database.endTransaction();
        }
    }

    // All entities are written in one transaction, so if any of them throws, none of the batch is
    // kept. An empty call binds nothing and commits an empty transaction.
    @Override
    public void insertAll(final UserFile... userFile) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter loops over the array and rebinds one statement for each element. Two
            // entries that conflict resolve by INSERT OR REPLACE, so the later one wins.
            __insertionAdapterOfUserFile.insert(userFile);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Builds a new list on every call. An empty table gives an empty list, not null.
    @Override
    public List<UserFile> getAll() {
        final String _sql = "select * from  user_file";
        // Takes a pooled query object with zero bind arguments; it is released in the finally
        // block so it can go back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // Runs the query without first copying the cursor into memory and without a cancellation
        // signal, so rows are read while the cursor stays open.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the column order of
            // SELECT * doesn't matter. If any column is missing, getColumnIndexOrThrow throws and
            // no list is returned.
            final int _cursorIndexOfFileUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_user_id");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfBirthCity = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_city");
            final int _cursorIndexOfBirthProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_province");
            final int _cursorIndexOfBlood = CursorUtil.getColumnIndexOrThrow(_cursor, "blood");
            final int _cursorIndexOfCareer = CursorUtil.getColumnIndexOrThrow(_cursor, "career");
            final int _cursorIndexOfCareerState = CursorUtil.getColumnIndexOrThrow(_cursor, "career_state");
            final int _cursorIndexOfChild = CursorUtil.getColumnIndexOrThrow(_cursor, "child");
            final int _cursorIndexOfChildNum = CursorUtil.getColumnIndexOrThrow(_cursor, "child_num");
            final int _cursorIndexOfClearHour = CursorUtil.getColumnIndexOrThrow(_cursor, "clear_hour");
            final int _cursorIndexOfCouple = CursorUtil.getColumnIndexOrThrow(_cursor, "couple");
            final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
            final int _cursorIndexOfEdu = CursorUtil.getColumnIndexOrThrow(_cursor, "edu");
            final int _cursorIndexOfEmotionState = CursorUtil.getColumnIndexOrThrow(_cursor, "emotion_state");
            final int _cursorIndexOfFather = CursorUtil.getColumnIndexOrThrow(_cursor, "father");
            final int _cursorIndexOfIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "income");
            final int _cursorIndexOfIsSolar = CursorUtil.getColumnIndexOrThrow(_cursor, "is_solar");
            final int _cursorIndexOfMother = CursorUtil.getColumnIndexOrThrow(_cursor, "mother");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfPaidStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_status");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfWedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "wed_day");
            final int _cursorIndexOfIsExample = CursorUtil.getColumnIndexOrThrow(_cursor, "is_example");
            // Sized to the row count up front, so adding items never grows the list.
            final List<UserFile> _result = new ArrayList<UserFile>(_cursor.getCount());
            // moveToNext starts before the first row and returns false after the last, so each row
            // is visited once and an empty result runs the loop zero times.
            while(_cursor.moveToNext()) {
                final UserFile _item;
                final String _tmpFile_user_id;
                // getString returns null for SQL NULL, so String fields need no separate null
                // check.
                _tmpFile_user_id = _cursor.getString(_cursorIndexOfFileUserId);
                final String _tmpUsername;
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                final String _tmpBirthday;
                _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
                final Integer _tmpGender;
                // Integer columns check isNull first because getInt reads NULL as 0, which would
                // turn a missing gender into a real 0.
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                }
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final String _tmpBirth_city;
                _tmpBirth_city = _cursor.getString(_cursorIndexOfBirthCity);
                final String _tmpBirth_province;
                _tmpBirth_province = _cursor.getString(_cursorIndexOfBirthProvince);
                final String _tmpBlood;
                _tmpBlood = _cursor.getString(_cursorIndexOfBlood);
                final String _tmpCareer;
                _tmpCareer = _cursor.getString(_cursorIndexOfCareer);
                final Integer _tmpCareer_state;
                if (_cursor.isNull(_cursorIndexOfCareerState)) {
                    _tmpCareer_state = null;
                } else {
                    _tmpCareer_state = _cursor.getInt(_cursorIndexOfCareerState);
                }
                final String _tmp;
                // The raw text goes to the converter, which rebuilds the List<UserMan> that
                // serializeUserList wrote.
                _tmp = _cursor.getString(_cursorIndexOfChild);
                final List<UserMan> _tmpChild;
                _tmpChild = converter.parseUserList(_tmp);
                final Integer _tmpChild_num;
                if (_cursor.isNull(_cursorIndexOfChildNum)) {
                    _tmpChild_num = null;
                } else {
                    _tmpChild_num = _cursor.getInt(_cursorIndexOfChildNum);
                }
                final Integer _tmpClear_hour;
                if (_cursor.isNull(_cursorIndexOfClearHour)) {
                    _tmpClear_hour = null;
                } else {
                    _tmpClear_hour = _cursor.getInt(_cursorIndexOfClearHour);
                }
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCouple);
                final UserMan _tmpCouple;
                // Couple, and below it father and mother, are each rebuilt from their text column
                // with parseUserMan.
                _tmpCouple = converter.parseUserMan(_tmp_1);
                final String _tmpDevice;
                _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
                final String _tmpEdu;
                _tmpEdu = _cursor.getString(_cursorIndexOfEdu);
                final String _tmpEmotion_state;
                _tmpEmotion_state = _cursor.getString(_cursorIndexOfEmotionState);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfFather);
                final UserMan _tmpFather;
                _tmpFather = converter.parseUserMan(_tmp_2);
                final String _tmpIncome;
                _tmpIncome = _cursor.getString(_cursorIndexOfIncome);
                final Integer _tmpIs_solar;
                if (_cursor.isNull(_cursorIndexOfIsSolar)) {
                    _tmpIs_solar = null;
                } else {
                    _tmpIs_solar = _cursor.getInt(_cursorIndexOfIsSolar);
                }
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfMother);
                final UserMan _tmpMother;
                _tmpMother = converter.parseUserMan(_tmp_3);
                final String _tmpNickname;
                _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                final Integer _tmpPaid_status;
                if (_cursor.isNull(_cursorIndexOfPaidStatus)) {
                    _tmpPaid_status = null;
                } else {
                    _tmpPaid_status = _cursor.getInt(_cursorIndexOfPaidStatus);
                }
                final String _tmpProduct_id;
                _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
                final String _tmpRegion;
                _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                final String _tmpUser_id;
                _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpWed_day;
                _tmpWed_day = _cursor.getString(_cursorIndexOfWedDay);
                final Integer _tmpIs_example;
                // is_example is read as a nullable Integer first, then mapped to a Boolean below.
                if (_cursor.isNull(_cursorIndexOfIsExample)) {
                    _tmpIs_example = null;
                } else {
                    _tmpIs_example = _cursor.getInt(_cursorIndexOfIsExample);
                }
                final Boolean _tmpIs_example_1;
                if (_tmpIs_example == null) {
                    _tmpIs_example_1 = null;
                } else {
                    // Any nonzero value reads as true: a stored 1 gives true, 0 gives false, an
                    // unexpected 2 would still give true, and NULL stays null.
                    _tmpIs_example_1 = _tmpIs_example != 0;
                }
                // The constructor arguments follow the same 29-column order as the insert binding.
                // Swapping two arguments of the same type, such as two Strings, would still
                // compile but put data in the wrong fields.
                _item = new UserFile(_tmpFile_user_id,_tmpUsername,_tmpBirthday,_tmpGender,_tmpAddress,_tmpBirth_city,_tmpBirth_province,_tmpBlood,_tmpCareer,_tmpCareer_state,_tmpChild,_tmpChild_num,_tmpClear_hour,_tmpCouple,_tmpDevice,_tmpEdu,_tmpEmotion_state,_tmpFather,_tmpIncome,_tmpIs_solar,_tmpMother,_tmpNickname,_tmpPaid_status,_tmpProduct_id,_tmpRegion,_tmpStatus,_tmpUser_id,_tmpWed_day,_tmpIs_example_1);
                _result.add(_item);
            }
            // Returned from inside try; the finally block still runs first, closing the cursor and
            // releasing the query.
            return _result;
        } finally {
            // The cursor and the pooled query are released even if a column lookup or converter
            // call throws, so neither is left open.
            _cursor.close();
            _statement.release();
        }
    }
}
