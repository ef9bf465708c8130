package androidx.room;

import android.annotation.SuppressLint;

import java.util.Collections;
import java.util.HashMap;

import database.Database;

// Tracker that ignores every call made to it.
@SuppressLint("RestrictedApi")
public final class a0_2 extends y_2 {
    /**
     * Passes empty maps and no tables, so the base tracks nothing. Every override below does
     * nothing at all.
     */
    public a0_2(n0_2 database) {
        super(database, new HashMap<>(), Collections.emptyMap(), new String[0]);
    }

    @Override
    public void a(y_2.c_2 observer) {
    }

    @Override
    public void j() {
    }

    @Override
    public void c(Database db) {
    }

    @Override
    public void k(Database db) {
    }

    @Override
    public void d(String... tables) {
    }

    @Override
    public void e() {
    }

    @Override
    public void f(y_2.c_2 observer) {
    }

    @Override
    public void h() {
    }

}
