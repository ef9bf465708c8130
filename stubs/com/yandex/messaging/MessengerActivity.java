package com.yandex.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.attachments.ImageAttachmentFragment;
import app.attachments.VideoAttachmentFragment;
import app.chatinfo.ChatInfoView;
import app.chatinfo.ContactInfoView;
import app.chatinfo.UserGapAdapter;
import app.common.WorkerThread;

import browser.BrowserNavigator;
import browser.BrowserUi;
import browser.MessageDialogMenu;

import clipboard.ClipboardController;

import com.yandex.attachments.base.FileInfo;
import com.yandex.attachments.common.AttachmentsHost;
import com.yandex.bricks.Brick;
import com.yandex.bricks.BrickSlot;

import com.yandex.launches.R;
import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.entities.UserGap;
import com.yandex.messaging.navigation.l_2;

import dsl.ScreenHost;
import dsl.ViewAttachable;

import images.ImageManager;

import contacts.ContactsController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediabrowser.MediaBrowserViewModel;

import menu.DialogMenu;

import messaging.links.LinksBrowserAdapter;
import messaging.links.LinksBrowserScreen;
import messaging.links.LinksLoaderProvider;
import messaging.settings.ContactsSyncStatusBrick;
import messaging.settings.PurgeContactsBrick;
import messaging.settings.SelectDialog;
import messaging.settings.SelectSettingsItemBrick;
import messaging.settings.SyncContactsSwitchBrick;
import messaging.ui.filter.DialogMenuHost;

import spamreport.SpamReportController;
import spamreport.SpamReportHolder;

import sync.SyncManager;

import tasks.DatabaseTask;

import toolbar.ToolbarUi;

import viewer.MediaAttachmentHost;

/**
 * Stand-in for the messaging SDK's host activity (an outside service): it opens the messenger
 * screen its intent names, over the data of MessengerClient, as the SDK would.
 */
public class MessengerActivity extends AppCompatActivity implements ScreenHost, ViewAttachable {
    /** The screen: {@link #CHAT_INFO}, {@link #CONTACT_INFO}, {@link #LINKS}, {@link #SETTINGS} or {@link #ATTACHMENT}. */
    public static final String EXTRA_SCREEN = "messenger_screen";
    /** The chat's or the user's id. */
    public static final String EXTRA_ID = "messenger_id";
    public static final String CHAT_INFO = "chat_info";
    public static final String CONTACT_INFO = "contact_info";
    /** The links sent in the chat. */
    public static final String LINKS = "links";
    /** The profile settings: contacts sync and the theme. */
    public static final String SETTINGS = "settings";

    /** An attachment, its address the id and its type the intent's: the image viewer or, for a video, the player. */
    public static final String ATTACHMENT = "attachment";

    /** The views the screen handed over to its host. */
    public final List<View> attached = new ArrayList<>();
    private final AttachmentsHost attachmentsHost = new AttachmentsHost(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessengerClient client = MessengerClient.INSTANCE;
        String id = getIntent().getStringExtra(EXTRA_ID);
        String screen = String.valueOf(getIntent().getStringExtra(EXTRA_SCREEN));
        if (screen.equals(CHAT_INFO) && client.chats.containsKey(id)) {
            ChatData chat = client.chats.get(id);
            ChatInfoView chatInfo = new ChatInfoView(this, new ToolbarUi(this));
            chatInfo.getTitleView().setText(chat.name);
            setContentView(chatInfo.createView(this));
        } else if (screen.equals(CONTACT_INFO) && client.contacts.containsKey(id)) {
            UserData user = client.contacts.get(id);
            ContactInfoView contactInfo = new ContactInfoView(this, new ToolbarUi(this));
            contactInfo.getNameView().setText(user.displayName);
            UserGapAdapter gaps = (UserGapAdapter) contactInfo.getGapsList().getAdapter();
            List<UserGap> userGaps = client.gapsOf(id);
            gaps.getGaps().addAll(userGaps);
            gaps.notifyDataSetChanged();
            contactInfo.getGapsList().setVisibility(userGaps.isEmpty() ? View.GONE : View.VISIBLE);
            // The report row asks to confirm; the confirm reports the user as spam and leaves the screen.
            contactInfo.getReportButton().setOnClickListener(v -> new SpamReportHolder(() -> new SpamReportController(
                    new SpamReportController.Host(this), client.spamReports, id, user.displayName,
                    new DatabaseTask(new l_2(this), 0))).show());
            setContentView(contactInfo.createView(this));
        } else if (screen.equals(LINKS)) {
            // A message is forwarded to another chat: the forward row shows while there is one.
            DialogMenuHost menuHost = new DialogMenuHost((row, menu) ->
                    row.getId() != R.id.dialog_item_forward_button || client.chats.size() > 1);
            LinksBrowserAdapter adapter = new LinksBrowserAdapter(new ImageManager(), new ClipboardController(this),
                    () -> new DialogMenu(this, menuHost), () -> new MessageDialogMenu(new DialogMenu(this, menuHost)),
                    new BrowserNavigator(this));
            BrowserUi ui = new BrowserUi(this);
            new LinksBrowserScreen(ui, adapter, new LinksLoaderProvider(client, id),
                    new ViewModelProvider(this).get(MediaBrowserViewModel.class)).load();
            setContentView(ui.root);
        } else if (screen.equals(SETTINGS)) {
            SharedPreferences prefs = getSharedPreferences("messenger", Context.MODE_PRIVATE);
            SyncManager syncManager = new SyncManager(client);
            Handler logicHandler = new Handler(WorkerThread.get().handlerThread.getLooper());
            ContactsSyncStatusBrick contacts = new ContactsSyncStatusBrick(this, new ContactsController(this, prefs),
                    new PurgeContactsBrick(this, syncManager), new SyncContactsSwitchBrick(this, logicHandler, prefs, syncManager));
            SelectSettingsItemBrick<Integer> themes = new SelectSettingsItemBrick<>(this, R.string.profile_theme_choice_title,
                    Arrays.asList(new SelectDialog.Option<>(0, getString(R.string.msg_theme_light)),
                            new SelectDialog.Option<>(1, getString(R.string.msg_theme_dark))), client.theme);
            LinearLayout rows = new LinearLayout(this);
            rows.setOrientation(LinearLayout.VERTICAL);
            for (Brick brick : Arrays.asList(contacts, themes)) {
                BrickSlot slot = new BrickSlot(this, null);
                rows.addView(slot);
                slot.setBrick(brick);
            }
            setContentView(rows);
        } else if (screen.equals(ATTACHMENT) && id != null) {
            String type = String.valueOf(getIntent().getType());
            Fragment viewer = type.startsWith("video/") ? new VideoAttachmentFragment() : new ImageAttachmentFragment();
            Bundle args = new Bundle();
            args.putParcelable(type.startsWith("video/") ? "video_data" : "image_uri", new FileInfo(Uri.parse(id), type));
            viewer.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewer).commitNow();
        } else {
            finish();
        }
    }

    /** The attachment's page learns of the image loader once its view is there, and lets go when hidden. */
    @Override
    protected void onStart() {
        super.onStart();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MediaAttachmentHost) {
                ((MediaAttachmentHost) fragment).onImageManagerAvailable(attachmentsHost.getImageManager());
            }
        }
    }

    @Override
    protected void onStop() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MediaAttachmentHost) {
                ((MediaAttachmentHost) fragment).release();
            }
        }
        super.onStop();
    }

    @Override
    public void attach(View view) {
        attached.add(view);
    }
}
