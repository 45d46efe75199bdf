/*
 * Stores favourite card ids and saved spreads in SQLite, reached through one lazily created
 * instance. Favourites are rows in a one-column table keyed by card id. A saved spread is one row
 * holding a name, spread and title, plus eight card columns card0 to card7 that default to -1.
 * saveSpread writes a card list into those columns, and getSavedSpreads reads them back into
 * Bundles that carry the list under "CARDS", stopping at the first -1. Any version change drops
 * and recreates both tables, so stored data is lost.
 */
package com.lorratix.mytarotapp.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    private static String TAG = "DBHelper";
    private static final String NAME = "favourite_cards";
    private static final int VERSION = 4;

    private final String table_cards = "cards";
    private final String col_card = "card";

    private final String table_saved_spread = "saved_spread";
    private final String col_id = "id";
    private final String col_name = "name";
    private final String col_spread = "spread";
    private final String col_title = "title";

    private final int MAX_SPREAD_CARDS = 8;

    /**
     * Created on the first getInstance call with the context given then; later calls ignore their
     * context argument.
     */
    public static DBHelper instance;

    public static DBHelper getInstance(Context context){
        if(instance ==null){
            instance = new DBHelper(context);
        }
        return instance;
    }

    private DBHelper(Context context) {
        super(context, NAME, null, VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The card id is the primary key, so a second insert of the same id fails;
        // SQLiteDatabase.insert returns -1 instead of throwing.
        String create = "create table "+table_cards+"( "+col_card+ " integer primary key )";


        String createSavedTable = "create table "+table_saved_spread+" (" +
                col_id+" integer primary key autoincrement," +
                col_name+" text," +
                col_spread+" text," +
                col_title+" text";

        // Appends eight columns, card0 to card7, such as ",card0 integer default -1", so slots not
        // written keep -1.
        for(int i=0;i<MAX_SPREAD_CARDS;i++){
            createSavedTable += ","+col_card+""+i+" integer default -1";
        }

        createSavedTable = createSavedTable+ ")";
        db.execSQL(create);

        db.execSQL(createSavedTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade discards all favourites and saved spreads before the tables are rebuilt.
        db.execSQL("drop table  if exists "+table_cards);
        db.execSQL("drop table if exists "+table_saved_spread);
        onCreate(db);
    }

    public void insertCard(int id){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(col_card, id);
        db.insert(table_cards, null, values);
    }

    public void removeCard(int id){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(table_cards, col_card+" = ?", new String[]{id+""});
    }

    /**
     * True when one or more rows match the id.
     */
    public boolean isFavourite(int id){
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query(table_cards, null, col_card+" = ?", new String[]{id+""}, null, null, null);
        Log.d(TAG, cursor.getCount()+"");
        boolean b = false;
        if(cursor.getCount()>=1){
            b = true;
        }
        cursor.close();
        return b;
    }

    public ArrayList<Integer> getFavCards(){
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<Integer> ids = new ArrayList<>();
        // Sorted by card id ascending; getInt(0) reads the table's only column.
        Cursor cursor = db.query(table_cards, null, null, null, null, null, col_card, null);
        if(cursor.moveToFirst()){
            while(!cursor.isAfterLast()){
                ids.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return ids;
    }

    public ArrayList<Bundle> getSavedSpreads(){
        Log.d(TAG, "getSavedSpreads()");
        SQLiteDatabase db = getReadableDatabase();

        ArrayList<Bundle> arrayList = new ArrayList<>();

        Cursor cursor = db.query(table_saved_spread, null, null , null, null, null, null);
        if(cursor.moveToFirst()){
            while (!cursor.isAfterLast()){
                Bundle bundle = new Bundle();
                ArrayList<Integer> cards = new ArrayList<>();

                bundle.putInt("saved_spread_id", cursor.getInt(cursor.getColumnIndex(col_id)));
                bundle.putString("saved_spread_name", cursor.getString(cursor.getColumnIndex(col_name)));
                bundle.putString("spread", cursor.getString(cursor.getColumnIndex(col_spread)));
                bundle.putString("title", cursor.getString(cursor.getColumnIndex(col_title)));

                // Reading stops at the first -1. A saved list of three cards fills card0 to card2,
                // so the read ends at card3 and returns three cards.
                for(int i=0;i<MAX_SPREAD_CARDS;i++){
                    int card = cursor.getInt(cursor.getColumnIndex(col_card+i));
                    // -1 marks an unused card slot
                    if(card==-1){
                        break;
                    }
                    cards.add(card);

                }
                bundle.putSerializable("CARDS", cards);
                arrayList.add(bundle);
                cursor.moveToNext();
            }
        }
        cursor.close();
        Log.d(TAG, ""+arrayList.size());
        return arrayList;
    }


    public int saveSpread(String name, String spread, String title, ArrayList<Integer> cards){
        Log.d(TAG, "saveSpread()");

        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(col_name, name);
        contentValues.put(col_spread, spread);
        contentValues.put(col_title, title);

        // The list must hold at most eight cards, because a ninth would name a column that does
        // not exist and the insert would return -1.
        for(int i=0;i<cards.size();i++){
            contentValues.put(col_card+i, cards.get(i));
        }

        // The new row id, narrowed to int, or -1 when the insert fails.
        int rowId = (int) db.insert(table_saved_spread, null, contentValues);
        Log.d(TAG, rowId+"");
        return rowId;
    }


    public void removeSpread(int id){
        Log.d(TAG, "removeSpread()");
        SQLiteDatabase db = getWritableDatabase();
        // Returns the number of rows deleted, 0 when no spread has that id.
        int row = db.delete(table_saved_spread, col_id+"=?", new String[]{id+""});
        Log.d(TAG, ""+row);
    }

}
