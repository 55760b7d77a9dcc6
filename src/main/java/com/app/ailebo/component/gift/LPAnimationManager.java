/*
 * Holds a static queue of AnimMessage and shows them one at a time in a container, on the main
 * thread. Adding a message queues it and posts showNext. showNext inflates one item into the
 * container; SHOW_MS later a posted runnable removes the item, clears showing and calls showNext
 * for the next message. The viewer's own messages are inserted ahead of the others but behind own
 * messages already waiting, which selfWaiting counts. init clears the previous state including the
 * container, so addGiftContainer must follow init before anything can show.
 */
package com.app.ailebo.component.gift;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ailebo.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.LinkedList;

/**
 * The room's gift lane: gifts given in the room are shown one after another in the container, each
 * for a few seconds; the viewer's own gifts go before those waiting.
 */
public class LPAnimationManager {
    private static final long SHOW_MS = 3000;

    /**
     * Shared across threads, so every access to it and to selfWaiting happens inside synchronized
     * (queue).
     */
    private static final LinkedList<AnimMessage> queue = new LinkedList<>();
    /**
     * A main-looper handler, so showNext and the removal runnable run on the UI thread whichever
     * thread added the message.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Activity activity;
    private static ViewGroup container;
    private static boolean showing;
    /**
     * Count of own messages at the head of the queue; the next own message is inserted at this
     * index.
     */
    private static int selfWaiting;

    public static void init(Activity context) {
        release();
        activity = context;
    }

    public static void addGiftContainer(ViewGroup giftContainer) {
        container = giftContainer;
    }

    public static void addAnimalMessage(AnimMessage message) {
        synchronized (queue) {
            queue.addLast(message);
        }
        handler.post(LPAnimationManager::showNext);
    }

    public static void addSelfAnimalMessage(AnimMessage message) {
        synchronized (queue) {
            // Inserting at selfWaiting keeps own gifts in their arrival order: with two own
            // messages waiting and three others, a new own message goes to index 2.
            queue.add(selfWaiting++, message);
        }
        handler.post(LPAnimationManager::showNext);
    }

    /** The room is gone: nothing waits or shows any more. */
    public static void release() {
        synchronized (queue) {
            queue.clear();
            selfWaiting = 0;
        }
        // Also drops a pending removal runnable; showing is reset below so that a later init can
        // show gifts again.
        handler.removeCallbacksAndMessages(null);
        if (container != null) {
            container.removeAllViews();
        }
        showing = false;
        container = null;
        activity = null;
    }

    private static void showNext() {
        // Returns while an item is on screen. The removal runnable calls showNext again, so queued
        // messages wait rather than being lost.
        if (showing || container == null || activity == null) {
            return;
        }
        final AnimMessage message;
        synchronized (queue) {
            message = queue.poll();
            // While selfWaiting is positive the head is an own message, so taking it lowers the
            // count by one.
            if (selfWaiting > 0) {
                selfWaiting--;
            }
        }
        if (message == null) {
            return;
        }
        showing = true;
        final View item = LayoutInflater.from(activity).inflate(R.layout.item_gift_anim, container, false);
        SimpleDraweeView head = item.findViewById(R.id.gift_anim_head);
        SimpleDraweeView gift = item.findViewById(R.id.gift_anim_img);
        if (!TextUtils.isEmpty(message.headUrl)) {
            head.setImageURI(Uri.parse(message.headUrl));
        }
        if (!TextUtils.isEmpty(message.giftImgUrl)) {
            gift.setImageURI(Uri.parse(message.giftImgUrl));
        }
        ((TextView) item.findViewById(R.id.gift_anim_name)).setText(message.userName);
        ((TextView) item.findViewById(R.id.gift_anim_gift)).setText("送出 " + message.giftName);
        ((TextView) item.findViewById(R.id.gift_anim_num)).setText("x" + message.giftNum);
        container.addView(item);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.removeView(item);
                }
                showing = false;
                showNext();
            }
        }, SHOW_MS);
    }
}
