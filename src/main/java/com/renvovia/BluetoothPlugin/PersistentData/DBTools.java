/*
 * Gives the app one SQLite database, garagemate.sqlite, seeded by copying a bundled asset into the
 * app's databases folder and then reached through the SQLiteOpenHelper connection. The constructor
 * decides between opening the existing file and copying the asset; onCreate and onUpgrade are
 * empty, so the schema comes from the asset plus updateSchema, which adds missing columns to
 * tbl_receiver. Most of the remaining methods read or write tbl_receiver rows and map them to
 * Receiver objects, and the last two use tbl_security. Every method that fetches a connection
 * stores it in the shared db field. insertReceiver and insertPassword close that connection, and
 * the next getWritableDatabase or getReadableDatabase call opens a new one.
 */
package com.renvovia.BluetoothPlugin.PersistentData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvovia.BluetoothPlugin.entity.Receiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBTools extends SQLiteOpenHelper {

    private static final String DB_NAME = "garagemate.sqlite";
    /**
     * Raising this makes the helper call the empty onUpgrade and record the new version without
     * touching any table; columns are added by updateSchema instead.
     */
    private static final int DB_VERSION = 1;
    private static final String TBL_RECEIVER = "tbl_receiver";
    private static final String TBL_ACTIVITYLOG = "tbl_activitylog";
    private static final String TBL_SECURITY = "tbl_security";

    private Context context;
    private SQLiteDatabase db;
    /**
     * Row id from the last insertReceiver, or -1 when that insert failed, since
     * SQLiteDatabase.insert returns -1 on error; it stays 0 until the first insert.
     */
    private long identity;

    /**
     * Absolute path set once in the constructor and shared by the existence check, the copy and
     * the delete.
     */
    private String db_file;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public DBTools(Context context) {
        // The helper opens no connection here; one is opened only by the first getWritableDatabase
        // or getReadableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;

        // The asset is copied to this path and then opened from it, so both steps must use the
        // same file: the app's databases folder, where SQLiteOpenHelper keeps DB_NAME.
        db_file = context.getDatabasePath(DB_NAME).getPath();
        // An existing file is opened as is. The asset is copied only when no file is present, so
        // later changes to the asset never reach an installed copy. Both open the helper's own
        // connection, the one that the methods below go on using.
        if (isDBExists()) {
            db = getWritableDatabase();
        } else {
            try {
                // Either step may throw: a failed copy, which leaves no file behind, or a
                // failed open.
                copyDatabase();
                db = getWritableDatabase();
            } catch(Exception e){
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Left empty, so the empty file that copyDatabase creates with its first getReadableDatabase
     * gets no tables before the asset overwrites it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void updateSchema() {

        // Upgrade the new Db schema if needed
        db = getReadableDatabase();

        // check if userId column already exists
        String query = "SELECT *  FROM " + TBL_RECEIVER + " WHERE address = '0' COLLATE NOCASE";
        // The query runs only so that its column names can be read; a cursor knows its columns
        // even when no row has address '0'.
        Cursor cursor = db.rawQuery(query, null);
        int index = cursor.getColumnIndex("userId");  // returns -1 if column not found

        // userId and version are added as a pair, so the check on userId decides both.
        if(index == -1)   // userId does not exists
        {
            String upgradeQuery = "ALTER TABLE " + TBL_RECEIVER + " ADD COLUMN userId TEXT";
            db.execSQL(upgradeQuery);

            upgradeQuery = "ALTER TABLE " + TBL_RECEIVER + " ADD COLUMN version TEXT";
            db.execSQL(upgradeQuery);
        }

        // check if password column already exists
        index = cursor.getColumnIndex("password");  // returns -1 if column not found
        cursor.close();
        // The password index comes from the cursor opened before the ALTER statements, so it
        // reflects the columns as they stood when this method began.
        if(index == -1)   // password does not exists
        {
            String upgradeQuery = "ALTER TABLE " + TBL_RECEIVER + " ADD COLUMN password TEXT";
            db.execSQL(upgradeQuery);

        }
    }

    /**
     * Used by copyDatabase to discard a failed copy; it removes only the file at db_file and
     * closes no connection.
     */
    public void deleteDatabase()
    {
        File dbfile = new File( db_file);
        if(dbfile.exists()) {
            dbfile.delete();
        }
    }

    // Check whether the physical database file already exists or not
    private boolean isDBExists() {
        File dbfile = new File( db_file);
        return dbfile.exists();
    }

    /**
     * Copies the asset when no database file is present yet.
     */
    public void createDataBase() throws IOException {
        if (!isDBExists()) {
            copyDatabase();
        }
    }

    /**
     * Only stores the helper's writable connection in db again; the constructor has already opened
     * one.
     */
    public void openDataBase() throws SQLException {
        db = getWritableDatabase();
    }

    private void copyDatabase() throws IOException {

        // call this to create the database in the package databases folder, then close the
        // helper's connection to that empty file, so that none is left on it once it is replaced
        getReadableDatabase();
        close();

        // try-with-resources closes both streams, even on failure, before the catch block runs, so
        // the file is no longer held open when it is deleted.
        try (InputStream myInputStream = context.getAssets().open(DB_NAME);
             OutputStream myOutputStream = new FileOutputStream(db_file)) {

            // Copies 1024 bytes at a time: a 2500-byte asset is written as 1024, 1024 and 452
            // bytes, and the next read returns -1, which ends the loop.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInputStream.read(buffer)) > 0) {
                myOutputStream.write(buffer, 0, length);
            }
            myOutputStream.flush();

        } catch (Exception ex) {
            ex.printStackTrace();
            // The empty or partly copied file goes, so the next construction copies again
            deleteDatabase();
            // Rethrowing the caught Exception compiles under throws IOException because ex is
            // never reassigned, so only an IOException or an unchecked exception can reach this
            // line.
            throw ex;
        }
    }

    /**
     * Writes one tbl_receiver row from the Receiver's fields; _id and dateCreated are not
     * supplied, so the table fills them in or leaves them empty.
     */
    public void insertReceiver(Receiver receiver) {
        db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("receiverId", receiver.getReceiverId());
        cv.put("userId", receiver.getUserId());
        cv.put("version", receiver.getVersion());
        cv.put("name", receiver.getName());
        cv.put("garageName", receiver.getGarageName());
        cv.put("address", receiver.getAddress());
        cv.put("password", receiver.getPassword());
        cv.put("sequence", receiver.getSequence());

        identity = db.insert("tbl_receiver", null, cv);
        db.close();
    }

    /**
     * Returns the rows in _id order with every column read as a string; an empty table gives an
     * empty list, not null.
     */
    public List<Receiver> getReceivers() {
        List<Receiver> receivers = new ArrayList<Receiver>();

        String query = "SELECT _id, receiverId, userId, version, name, garageName, address, password, dateCreated, sequence  FROM tbl_receiver ORDER BY _id";
        db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Receiver receiver = new Receiver(
                        cursor.getString(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("receiverId")),
                        cursor.getString(cursor.getColumnIndex("userId")),
                        cursor.getString(cursor.getColumnIndex("version")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("garageName")),
                        cursor.getString(cursor.getColumnIndex("address")),
                        cursor.getString(cursor.getColumnIndex("password")),
                        cursor.getString(cursor.getColumnIndex("dateCreated")),
                        cursor.getString(cursor.getColumnIndex("sequence"))

                );

                receivers.add(receiver);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return receivers;
    }

    public Receiver getReceiverById(String id)
    {
        Receiver receiver = new Receiver();

        db = getReadableDatabase();

        // sequence is not selected, so the returned Receiver never has it filled in; when no row
        // matches, the Receiver comes back unfilled rather than null.
        String query = "SELECT _id, receiverId, userId, version, name, garageName, address, password, dateCreated  FROM tbl_receiver WHERE _id=?";
        Cursor cursor = db.rawQuery(query, new String[]{id});

        if (cursor.moveToFirst()) {

            receiver.set_id(cursor.getString(cursor.getColumnIndex("_id")));
            receiver.setReceiverId(cursor.getString(cursor.getColumnIndex("receiverId")));
            receiver.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            receiver.setVersion(cursor.getString(cursor.getColumnIndex("version")));
            receiver.setName(cursor.getString(cursor.getColumnIndex("name")));
            receiver.setGarageName(cursor.getString(cursor.getColumnIndex("garageName")));
            receiver.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            receiver.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            receiver.setDateCreated(cursor.getString(cursor.getColumnIndex("dateCreated")));
        }
        cursor.close();

        return receiver;
    }


    /**
     * Compares the argument with garageName, not with name, and NOCASE folds only ASCII letters,
     * so "Home" finds a row holding "HOME".
     */
    public boolean checkIfReceiverNameExists(String receiverName) {
        boolean doesNameExist = false;

        db = getReadableDatabase();

        String query = "SELECT _id, receiverId, name, garageName, address, password, dateCreated  FROM tbl_receiver WHERE garageName = ?  COLLATE NOCASE";
        Cursor cursor = db.rawQuery(query, new String[]{receiverName});

        if (cursor.moveToFirst()) {
            doesNameExist = true;
        }
        cursor.close();

        return doesNameExist;
    }

    /**
     * True when any row's address equals the argument, ignoring ASCII case, so "abc" matches a
     * stored "ABC".
     */
    public boolean isReceiverExists(String address) {

        db = getReadableDatabase();

        String query = "SELECT address  FROM tbl_receiver WHERE address = ?  COLLATE NOCASE";
        Cursor cursor = db.rawQuery(query, new String[]{address});

        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    /**
     * An id with no matching row changes nothing and raises no error.
     */
    public void deleteReceiver(String id){
        db = getWritableDatabase();
        String sql = "DELETE FROM tbl_receiver WHERE _id=?";
        db.execSQL(sql, new Object[]{id});
    }

    public void deleteAllReceivers(){
        db = getWritableDatabase();
        String sql = "DELETE FROM tbl_receiver";
        db.execSQL(sql);
    }

    public void changeReceiverName(String id, String newName){

        db = getWritableDatabase();
        String query = "UPDATE tbl_receiver SET garageName=?  WHERE _id=?";
        db.execSQL(query, new Object[]{newName, id});

    }


    public void updateReceiverPassword(String id, String password){

        db = getWritableDatabase();
        String query = "UPDATE tbl_receiver SET password=?  WHERE _id=?";
        db.execSQL(query, new Object[]{password, id});
    }

    public void updateUserIdForReceiver(String id, String userIdString) {

        db = getWritableDatabase();
        String query = "UPDATE tbl_receiver SET userId=?  WHERE _id=?";
        db.execSQL(query, new Object[]{userIdString, id});
    }

    public void updateReceiverVersion(String id, String version) {
        db = getWritableDatabase();
        String query = "UPDATE tbl_receiver SET version=?  WHERE _id=?";
        db.execSQL(query, new Object[]{version, id});
    }


    public int maxValue()
    {
        db = getWritableDatabase();

        int maxValue = 0;
        Cursor cursor = db.query("tbl_receiver", new String[]{"MAX(sequence) as maxSequence"}, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            // The aggregate always returns one row; on an empty table MAX gives NULL, which
            // Android's SQLite cursor reads as 0, so the method returns 1, while stored sequences
            // 1, 2 and 5 give 6.
            maxValue = cursor.getInt(cursor.getColumnIndex("maxSequence"));
        }
        cursor.close();

        return maxValue+1;
    }

    /**
     * Returns the literal "No Name" when some garageName matches it exactly and case-sensitively,
     * unlike the NOCASE lookups, otherwise null.
     */
    public String getGarageNoName()
    {
        db = getReadableDatabase();

        String garageName   = null;
        String query = "SELECT garageName  FROM tbl_receiver WHERE garageName = 'No Name'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            garageName = cursor.getString(cursor.getColumnIndex("garageName"));
        }
        cursor.close();

        return garageName;
    }

    /**
     * On an empty table the subquery yields NULL, no row matches, and an unfilled Receiver is
     * returned rather than null; unlike getReceiverById, this also fills sequence.
     */
    public Receiver getNewActiveReceiver()
    {
        Receiver receiver = new Receiver();

        db = getReadableDatabase();

        // The receiver with the lowest _id becomes the new active one
        Cursor cursor = db.rawQuery("select * from tbl_receiver WHERE _id = (select min(_id) from tbl_receiver)" , null);

        if(cursor.moveToFirst())
        {

            receiver.set_id(cursor.getString(cursor.getColumnIndex("_id")));
            receiver.setGarageName(cursor.getString(cursor.getColumnIndex("garageName")));
            receiver.setReceiverId(cursor.getString(cursor.getColumnIndex("receiverId")));
            receiver.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            receiver.setVersion(cursor.getString(cursor.getColumnIndex("version")));
            receiver.setName(cursor.getString(cursor.getColumnIndex("name")));
            receiver.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            receiver.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            receiver.setSequence(cursor.getString(cursor.getColumnIndex("sequence")));
            receiver.setDateCreated(cursor.getString(cursor.getColumnIndex("dateCreated")));
        }
        cursor.close();

        return receiver;

    }

    /**
     * Inserts a new tbl_security row holding receiverId and password, where getPasswordByReceiver
     * looks it up.
     */
    public void insertPassword(String receiverId, String password) {

        db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("receiverId", receiverId);
        cv.put("password", password);

        // The new row id is not kept, so identity still holds the id from the last insertReceiver.
        db.insert(TBL_SECURITY, null, cv);
        db.close();
    }

    public void getPasswordByReceiver(String receiverId)
    {
        db = getReadableDatabase();

        String query = "select password from tbl_security where receiverId=?";
        Cursor cursor = db.rawQuery(query, new String[]{receiverId});

        if (cursor.moveToFirst()) {

        }
        cursor.close();
    }

}
