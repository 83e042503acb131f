/*
 * Stores card bills in the local SQLite file bill.db. onCreate makes the bill table the first time
 * the database is opened. addBill turns a BillDbBean into one row, putting each bean field in the
 * column of the same name.
 */
package com.ixderio.haifu.haifu.bankcard.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixderio.haifu.haifu.base.modle.BillDbBean;

/**
 * Keeps the bank card bills in table bill.
 */
public class DbBillHelper extends SQLiteOpenHelper {

    public DbBillHelper(Context context) {
        // Version 1. onUpgrade does nothing, so raising the version leaves existing tables as they
        // are.
        super(context, "bill.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except _id is TEXT, totalFee included; SQLite assigns _id itself.
        db.execSQL("CREATE TABLE bill (_id INTEGER PRIMARY KEY AUTOINCREMENT, appid TEXT, termid TEXT,"
                + " merid TEXT, authcode TEXT, batchno TEXT, card_org TEXT, endTime TEXT, orderNumber TEXT,"
                + " refernumber TEXT, totalFee TEXT, rescode TEXT, reason TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addBill(BillDbBean bill) {
        ContentValues values = new ContentValues();
        values.put("appid", bill.getAppid());
        values.put("termid", bill.getTermid());
        values.put("merid", bill.getMerid());
        values.put("authcode", bill.getAuthcode());
        values.put("batchno", bill.getBatchno());
        values.put("card_org", bill.getCard_org());
        values.put("endTime", bill.getEndTime());
        values.put("orderNumber", bill.getOrderNumber());
        values.put("refernumber", bill.getRefernumber());
        values.put("totalFee", bill.getTotalFee());
        values.put("rescode", bill.getRescode());
        values.put("reason", bill.getReason());
        // A failed insert returns -1 rather than throwing, and null fields are stored as NULL.
        getWritableDatabase().insert("bill", null, values);
    }
}
