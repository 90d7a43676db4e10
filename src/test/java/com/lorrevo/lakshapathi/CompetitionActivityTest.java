package com.lorrevo.lakshapathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompetitionActivityTest {
    private ActivityController<CompetitionActivity> controller;
    private CompetitionActivity activity;

    @Before
    public void setUp() {
        // the host's media: without it Robolectric's MediaPlayer.create returns null
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(CompetitionActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(CompetitionActivity.class, intent).setup();
        activity = controller.get();
    }

    private int sound() {
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(activity, "mediaPlayer");
        return shadowOf(mediaPlayer).getSourceResId();
    }

    @Test
    public void startShowsQuestionOne() {
        launch();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("ප්‍රශ්න අංක 1", activity.txtQuestionNo.getText().toString());
        assertEquals("සතියක දින කීයක් තිබේද?", activity.txtQuestion.getText().toString());
        assertEquals("5", activity.buttonOne.getText().toString());
        assertEquals("8", activity.buttonFour.getText().toString());
        assertEquals(View.INVISIBLE, activity.buttonConfirm.getVisibility());
        assertEquals(R.drawable.picture1, shadowOf(activity.gameLevel.getDrawable()).getCreatedFromResId());
        assertEquals(R.raw.question_start, sound());
        assertTrue(activity.findViewById(R.id.adview) instanceof com.mopub.mobileads.MoPubView);
    }
}
