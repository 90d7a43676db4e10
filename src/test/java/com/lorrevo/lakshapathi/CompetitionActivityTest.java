/*
 * Drives the quiz activity under Robolectric from its launcher intent, then plays it by clicking
 * the views the activity exposes and reading back text, drawable and raw resource ids, and saved
 * preferences. Each launch builds and sets up a fresh activity, so within a test only
 * SharedPreferences carry over between launches: "CommonPrefs"/"Language" holds the question
 * rotation and best level, and "MyPrefsFile"/"version_code" holds the stored version. The helpers
 * build on one another: answer finds the right button by matching ansCorrect, and reach repeats
 * answer, a second confirm and the dialog's Yes. Dialog helpers read the most recently shown
 * dialog, so they only see a dialog after the click that opens it.
 */
package com.lorrevo.lakshapathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompetitionActivityTest {
    /**
     * Text colour of an answer button that is not chosen; eight hex digits give ARGB with full
     * alpha.
     */
    private static final int WHITE = Color.parseColor("#FFFFFFFF");
    private ActivityController<CompetitionActivity> controller;
    private CompetitionActivity activity;

    /**
     * Registered before any launch, because the activity creates its first player during setup.
     */
    @Before
    public void setUp() {
        // the host's media: without it Robolectric's MediaPlayer.create returns null
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The assertion makes every test also check that the package's launch intent resolves to
     * CompetitionActivity; setup() takes the activity through create, start and resume, and
     * calling launch again replaces controller and activity.
     */
    private void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(CompetitionActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(CompetitionActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * The "\\A" delimiter makes next() return the whole asset as one token; index is zero-based,
     * so inFile(1, 1) is the second entry of q1.json.
     */
    private JSONObject inFile(int level, int index) throws Exception {
        try (InputStream in = activity.getAssets().open("q" + level + ".json")) {
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject(index);
        }
    }

    private String questionInFile(int level, int index) throws Exception {
        return inFile(level, index).getString("question");
    }

    /**
     * Returns "" when nothing is stored; the tests read it as "<best level>@<fifteen
     * comma-separated numbers>", where the number at position level is the next index to show for
     * that level, e.g. "0@0,2,..." after the first launch has shown index 1.
     */
    private String saved() {
        return activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("Language", "");
    }

    /**
     * Read by reflection on each call because the activity replaces its player for every new
     * sound, so a stored reference goes stale.
     */
    private MediaPlayer mediaPlayer() {
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    /**
     * The raw resource id the current player was created from.
     */
    private int sound() {
        return shadowOf(mediaPlayer()).getSourceResId();
    }

    /**
     * Answer buttons carry their right/wrong marks as backgrounds, while dialog images carry them
     * as drawables; Robolectric records the resource id each was created from.
     */
    private static int picture(View view) {
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    /**
     * Index i holds option i+1, and the same order picks the audience pictures a to d.
     */
    private Button[] answers() {
        return new Button[] {activity.buttonOne, activity.buttonTwo, activity.buttonThree, activity.buttonFour};
    }

    /**
     * Matches by text, so with two identical options the first is returned; it fails the test if
     * no option equals ansCorrect.
     */
    private int right() {
        for (int i = 0; i < 4; i++) {
            if (answers()[i].getText().toString().equals(activity.ansCorrect)) {
                return i;
            }
        }
        throw new AssertionError("no right answer shown");
    }

    /**
     * The wrong choice is the button after the right one, wrapping round: a right answer at 3
     * picks 0; the confirm click makes the choice final.
     */
    private void answer(boolean rightOne) {
        answers()[rightOne ? right() : (right() + 1) % 4].performClick();
        activity.buttonConfirm.performClick();
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        dialog().findViewById(id).performClick();
    }

    /**
     * Each round needs three clicks: the confirm that locks in the answer, a second confirm that
     * opens the prize dialog, and Yes to move on; from question 1, reach(11) answers ten
     * questions.
     */
    private void reach(int questionNumber) {
        while (activity.questionNumber < questionNumber) {
            answer(true);
            activity.buttonConfirm.performClick();
            click(R.id.buttonYes);
        }
    }

    /**
     * In a lifeline's dialog buttonNo is the one that goes ahead; the refusal dialog hides it.
     */
    private void useLifeline(int id) {
        activity.findViewById(id).performClick();
        click(R.id.buttonNo);
    }

    /**
     * A second click on a used lifeline must open no new dialog, so the latest dialog stays the
     * same object.
     */
    private void assertUsedOnce(int id, int usedPicture) {
        assertEquals(usedPicture, picture(activity.findViewById(id)));
        Dialog used = dialog();
        activity.findViewById(id).performClick();
        assertEquals(used, dialog());
    }

    @Test
    public void startShowsQuestionOne() throws Exception {
        launch();
        assertFalse(activity.getSupportActionBar().isShowing());
        // Fullscreen is checked as a bit of the window flags, since other flags may be set too.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("ප්‍රශ්න අංක 1", activity.txtQuestionNo.getText().toString());
        JSONObject first = inFile(1, 1);
        assertEquals(first.getString("question"), activity.txtQuestion.getText().toString());
        for (int i = 0; i < 4; i++) {
            assertEquals(first.getString("option" + (i + 1)), answers()[i].getText().toString());
        }
        assertEquals(View.INVISIBLE, activity.buttonConfirm.getVisibility());
        assertEquals(R.drawable.picture1, picture(activity.gameLevel));
        assertEquals(R.raw.question_start, sound());
    }

    @Test
    public void eachLaunchAsksTheNextQuestionAndSavesTheRotation() throws Exception {
        launch();
        // One launch shows index 1 of level 1, stores 2 as its next index, leaves the best level
        // at 0 and records version 16.
        assertEquals("0@0,2,1,1,1,1,1,1,1,1,1,1,1,1,1", saved());
        assertEquals(16, activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getInt("version_code", -1));
        launch();
        assertEquals(questionInFile(1, 2), activity.txtQuestion.getText().toString());
        assertEquals("0@0,3,1,1,1,1,1,1,1,1,1,1,1,1,1", saved());
    }

    @Test
    public void rotationWrapsAtTheEndOfTheFileAndAnotherVersionResetsIt() throws Exception {
        launch();
        launch();
        launch();
        // The third launch wraps the level-1 rotation back to index 1 and stores 2 again.
        assertEquals(questionInFile(1, 1), activity.txtQuestion.getText().toString());
        assertEquals("0@0,2,1,1,1,1,1,1,1,1,1,1,1,1,1", saved());
        // Seeds a best level of 5 with an older version code 15; the next launch must discard it
        // and start over from "0@0,2,...".
        activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).edit().putString("Language", "5@0,2,1,1,1,1,1,1,1,1,1,1,1,1,1").commit();
        activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putInt("version_code", 15).commit();
        launch();
        assertEquals(questionInFile(1, 1), activity.txtQuestion.getText().toString());
        assertEquals("0@0,2,1,1,1,1,1,1,1,1,1,1,1,1,1", saved());
    }

    @Test
    public void choosingHighlightsTheAnswerAndShowsConfirm() {
        launch();
        MediaPlayer questionSound = mediaPlayer();
        activity.buttonTwo.performClick();
        // Choosing an answer releases the question sound's player to END before the waiting sound
        // starts.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(questionSound).getState());
        assertEquals(Color.parseColor("#FF8EDBE4"), activity.buttonTwo.getCurrentTextColor());
        assertEquals(WHITE, activity.buttonOne.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.buttonConfirm.getVisibility());
        assertEquals(activity.ans2, activity.ansSelected);
        assertEquals(R.raw.waiting_answer, sound());
    }

    @Test
    public void choosingAfterTheAnswerIsFinalChangesNothing() {
        launch();
        answer(true);
        // Once the answer is final, a further click changes neither the selection nor the button's
        // colour.
        activity.buttonFour.performClick();
        assertEquals(activity.ansCorrect, activity.ansSelected);
        assertEquals(WHITE, activity.buttonFour.getCurrentTextColor());
        assertEquals(R.raw.correct_answer, sound());
    }

    @Test
    public void confirmingMarksTheRightAndTheWrongAnswer() {
        launch();
        answer(true);
        assertEquals(R.drawable.correct, picture(answers()[right()]));
        assertEquals("පිළිතුර නිවැරදී >> මීලග ගැටලුවට පිවිසීමට", activity.buttonConfirm.getText().toString());
        assertEquals(R.raw.correct_answer, sound());
        // A fresh launch gives a new game for the wrong-answer half of the test.
        launch();
        answer(false);
        assertEquals(R.drawable.correct, picture(answers()[right()]));
        assertEquals(R.drawable.wrong, picture(answers()[(right() + 1) % 4]));
        assertEquals("පිළිතුර වැරදී >> තරගයෙන් ඉවත් වීමට", activity.buttonConfirm.getText().toString());
        assertEquals(R.raw.wrong_answer, sound());
    }

    @Test
    public void rightAnswerGoesOnToTheNextQuestion() throws Exception {
        launch();
        answer(true);
        activity.buttonConfirm.performClick();
        assertTrue(text(R.id.txtBody).endsWith("රු 1,000/="));
        click(R.id.buttonYes);
        assertEquals("ප්‍රශ්න අංක 2", activity.txtQuestionNo.getText().toString());
        assertEquals(questionInFile(2, 1), activity.txtQuestion.getText().toString());
        assertEquals(View.INVISIBLE, activity.buttonConfirm.getVisibility());
    }

    @Test
    public void wrongAnswerLeavesTheGame() {
        launch();
        answer(false);
        activity.buttonConfirm.performClick();
        assertTrue(text(R.id.txtBody).endsWith("රු 0/="));
        click(R.id.buttonYes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guaranteedPrizeAfterAWrongAnswerFollowsTheLevel() {
        // Each row is the question answered wrongly, the prize that must end the dialog text and
        // the saved prefix: a wrong answer at 5 leaves Rs 0 and best 0, at 6 and 10 it leaves Rs
        // 10,000 and best 5, and at 11 it leaves Rs 125,000 and best 10.
        String[][] expected = {{"5", "රු 0/=", "0@"}, {"6", "රු 10,000/=", "5@"}, {"10", "රු 10,000/=", "5@"}, {"11", "රු 125,000/=", "10@"}};
        for (String[] row : expected) {
            launch();
            reach(Integer.parseInt(row[0]));
            answer(false);
            activity.buttonConfirm.performClick();
            assertTrue(row[0], text(R.id.txtBody).endsWith(row[1]));
            assertTrue(row[0], saved().startsWith(row[2]));
        }
    }

    @Test
    public void winningTheLastQuestion() {
        launch();
        // With questionNumber at 14, the right answer is treated as the last one: it opens the
        // top-prize dialog and saves a best level of 14.
        reach(14);
        answer(true);
        activity.buttonConfirm.performClick();
        assertEquals("Rs 1,000,000/=", text(R.id.txtTitle));
        assertEquals(R.drawable.congratulation, picture(dialog().findViewById(R.id.imageView3)));
        assertEquals(R.raw.final_win, sound());
        assertTrue(saved().startsWith("14@"));
        click(R.id.buttonYes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fiftyFiftyHidesTwoWrongAnswersOnce() {
        launch();
        ReflectionHelpers.setField(activity, "mInterstitial", null); // the ad SDK has not called back yet
        useLifeline(R.id.button3);
        int shown = 0;
        for (Button button : answers()) {
            shown += button.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Exactly two buttons stay visible, and one of them must be the right one.
        assertEquals(2, shown);
        assertEquals(View.VISIBLE, answers()[right()].getVisibility());
        assertUsedOnce(R.id.button3, R.drawable.life3_no);
    }

    @Test
    public void callAFriendTellsTheRightAnswerOnce() {
        launch();
        useLifeline(R.id.button1);
        assertTrue(text(R.id.txtBody).endsWith(" : " + activity.ansCorrect));
        assertUsedOnce(R.id.button1, R.drawable.life1_no);
    }

    @Test
    public void askTheAudienceShowsTheRightAnswersPictureOnce() {
        launch();
        useLifeline(R.id.button2);
        int[] pictures = {R.drawable.ansa, R.drawable.ansb, R.drawable.ansc, R.drawable.ansd};
        // The audience picture is chosen by the position of the right button.
        assertEquals(pictures[right()], picture(dialog().findViewById(R.id.imageView3)));
        assertUsedOnce(R.id.button2, R.drawable.life2_no);
    }

    @Test
    public void switchBringsAnotherQuestionOfTheLevelOnce() throws Exception {
        launch();
        reach(11);
        useLifeline(R.id.button4);
        assertEquals("ප්‍රශ්න අංක 11", activity.txtQuestionNo.getText().toString());
        // The switch keeps the question number but loads index 2 of the level-11 file.
        assertEquals(questionInFile(11, 2), activity.txtQuestion.getText().toString());
        assertUsedOnce(R.id.button4, R.drawable.life4_no);
    }

    @Test
    public void lifelinesAreRefusedBeforeQuestionElevenForSwitchAndOnceTheAnswerIsFinal() {
        launch();
        // Before question 11 the switch lifeline only gets a refusal dialog, with Yes alone.
        activity.findViewById(R.id.button4).performClick();
        assertEquals(View.INVISIBLE, dialog().findViewById(R.id.buttonNo).getVisibility());
        click(R.id.buttonYes);
        reach(11);
        // After a final answer at question 11, all four lifelines are refused.
        answer(true);
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            activity.findViewById(id).performClick();
            assertEquals(View.INVISIBLE, dialog().findViewById(R.id.buttonNo).getVisibility());
            click(R.id.buttonYes);
        }
    }

    @Test
    public void leavingShowsThePrizeTakenHomeAndSavesTheBestLevel() {
        launch();
        reach(2);
        // The exit button and back both open the leave dialog; No only dismisses it, while Yes
        // after reaching question 2 saves a best level of 1 and finishes.
        activity.findViewById(R.id.buttonExit).performClick();
        assertTrue(text(R.id.txtBody).endsWith("රු 1,000/="));
        click(R.id.buttonNo);
        assertFalse(dialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(R.id.buttonYes);
        assertTrue(saved().startsWith("1@"));
        assertTrue(activity.isFinishing());
        launch();
        // The interstitial field is cleared so the leave path also runs with no ad object.
        ReflectionHelpers.setField(activity, "mInterstitial", null);
        activity.onBackPressed();
        click(R.id.buttonYes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void prizeTakenHomeAfterAFinalAnswer() {
        // A final answer at question 2 counts when leaving: right gives Rs 2,000 and best 2, wrong
        // falls back to Rs 1,000 and best 1.
        for (boolean rightOne : new boolean[] {false, true}) {
            launch();
            reach(2);
            answer(rightOne);
            activity.onBackPressed();
            assertTrue(text(R.id.txtBody).endsWith(rightOne ? "රු 2,000/=" : "රු 1,000/="));
            click(R.id.buttonYes);
            assertTrue(saved().startsWith(rightOne ? "2@" : "1@"));
        }
    }

    @Test
    public void soundFollowsTheScreen() {
        launch();
        MediaPlayer mediaPlayer = mediaPlayer();
        assertTrue(mediaPlayer.isPlaying());
        // Pausing stops playback and resuming restarts the same player; destroying the activity
        // releases it to END.
        controller.pause();
        assertFalse(mediaPlayer.isPlaying());
        controller.resume();
        assertTrue(mediaPlayer.isPlaying());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
    }
}
