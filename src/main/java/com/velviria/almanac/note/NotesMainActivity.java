/*
 * Hosts NotesMainFragment in the R.id.home container and acts as its page-select listener. Each
 * time the fragment reports its current tab tag, the toolbar's add, subscription-manage and search
 * items are shown or hidden to match. The add item opens no screen itself: it posts
 * NoteTabEvent(3), which the fragment turns into the add screen for its current tab. Launch
 * options come from the "intentValueKey" bundle, and pressing back opens the main screen when it
 * is not already alive.
 */
package com.velviria.almanac.note;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.base.activity.AlcBaseAdActivity;

import app.router.AlmanacRouter;

import bus.EventBusHelper;

import events.NoteTabEvent;

import note.NoteRouter;

import subscriberouter.SubscribeRouter;

import config.AppStatus;

/**
 * 记事Activity
 */
@Route(path = "/note/act/notemain")
public class NotesMainActivity extends AlcBaseAdActivity implements NotesMainFragment.OnNotePageSelectListener {

    private FragmentManager mFragmentManager;
    private NotesMainFragment mNotesMainFragment;
    /**
     * Read from "alcPosition"; when it is 1, onSelect uses the add-and-search layout whatever tag
     * arrives.
     */
    private int mPosition = 0;
    private boolean mIsHome = true;
    /**
     * The three menu items stay null until onCreateOptionsMenu runs, which is why onSelect checks
     * each one before use.
     */
    public MenuItem mNoteAddMenuItem;
    public MenuItem mNoteSubManager;
    public MenuItem mNoteSearch;

    @Override
    public void onBackPressed() {
        // Default back handling runs first. The main screen is opened afterwards only when it is
        // not open already.
        super.onBackPressed();
        if (!AppStatus.isMainActivityAlive()) {
            AlmanacRouter.navigateMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alc_activity_note_main);
        mFragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment, so reusing it
        // avoids adding a second copy; the listener is set again because the restored instance is
        // a new object without it.
        if (mFragmentManager.findFragmentById(R.id.home) instanceof NotesMainFragment) {
            mNotesMainFragment = (NotesMainFragment) mFragmentManager.findFragmentById(R.id.home);
            mNotesMainFragment.setNotePageSelecte(this);
        } else {
            mNotesMainFragment = NotesMainFragment.newInstance();
            mNotesMainFragment.setNotePageSelecte(this);
            mFragmentManager.beginTransaction()
                    .add(R.id.home, mNotesMainFragment)
                    .commitAllowingStateLoss();
        }
        Bundle bundle = getIntent().getBundleExtra("intentValueKey");
        if (bundle != null) {
            // Missing keys fall back to alcSign true and position 0.
            mIsHome = bundle.getBoolean("alcSign", true);
            mPosition = bundle.getInt("alcPosition", 0);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alc_toolbar_menu_note, menu);
        mNoteAddMenuItem = menu.findItem(R.id.alc_menu_note_add);
        mNoteSubManager = menu.findItem(R.id.alc_menu_sub_manage);
        // Starts hidden; onSelect reveals it only for the subscriber tab.
        mNoteSubManager.setVisible(false);
        mNoteSearch = menu.findItem(R.id.alc_menu_search);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.alc_menu_search) {
            NoteRouter.openNoteSearch(this);
            onEvent("记事列表查询");
        } else if (item.getItemId() == R.id.alc_menu_note_add) {
            // 3 is not a tab index: the fragment reads it as add for the current tab, opening a
            // memo on the first tab, a note on the second and nothing on the festival tab.
            EventBusHelper.getInstance().post(new NoteTabEvent(3));
        } else if (item.getItemId() == R.id.alc_menu_sub_manage) {
            SubscribeRouter.openSubscribeManager(getActivity());
            onEvent("订阅管理");
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onSelect(String tag) {
        // Example: with alcPosition 1, a festival tag still lands here and shows add and search; a
        // tag matching no branch leaves the items as they were.
        if (tag.equals("key_note_bianqian_fragment") || tag.equals("key_note_richeng_fragment") || mPosition == 1) {
            if (mNoteAddMenuItem != null) {
                mNoteAddMenuItem.setVisible(true);
            }
            if (mNoteSubManager != null) {
                mNoteSubManager.setVisible(false);
            }
            if (mNoteSearch != null) {
                mNoteSearch.setVisible(true);
            }
        } else if (tag.equals("key_note_festival_fragment")) {
            if (mNoteAddMenuItem != null) {
                mNoteAddMenuItem.setVisible(false);
            }
            if (mNoteSubManager != null) {
                mNoteSubManager.setVisible(false);
            }
            if (mNoteSearch != null) {
                mNoteSearch.setVisible(true);
            }
        } else if (tag.equals("key_subscriber_fragment")) {
            if (mNoteAddMenuItem != null) {
                mNoteAddMenuItem.setVisible(false);
            }
            if (mNoteSubManager != null) {
                mNoteSubManager.setVisible(true);
            }
            if (mNoteSearch != null) {
                mNoteSearch.setVisible(false);
            }
        }
    }

}
