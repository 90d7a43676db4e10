/*
 * Runs a fourteen-question quiz round with a prize ladder, four single-use lifelines, changing
 * sound clips, and banner and full-screen ads. onCreate builds the screen and calls firstRun,
 * which restores or resets saved progress. arrangingScreen then loads a question for
 * questionNumber from the asset file for that level. Tapping an answer marks a choice, the first
 * confirm press reveals the result, and the second press opens a dialog that moves to the next
 * question, ends the game or declares the win. Progress is stored as one "best@0,s1,...,s14"
 * string, and every exit dialog leaves through selecting_full_ad, which finishes the activity at
 * once or after an interstitial is dismissed.
 */
package com.lorrevo.lakshapathi;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own interstitial listener, so the ad callbacks at the end of the class apply
 * to all five interstitials; only the dismissal callback does anything.
 */
public class CompetitionActivity extends AppCompatActivity implements MoPubInterstitial.InterstitialAdListener {
    private MoPubView moPubView;
    /**
     * These five interstitials form a chain. mInterstitial is created once the ad SDK finishes
     * initializing. Each later one is created and loaded by selecting_full_ad when the one before
     * it is used, so a field stays null until its turn comes.
     */
    private MoPubInterstitial mInterstitial;
    private MoPubInterstitial oneInterstitial;
    private MoPubInterstitial twoInterstitial;
    private MoPubInterstitial threeInterstitial;
    private MoPubInterstitial fourInterstitial;
    /**
     * Holds the one player in use at a time. Every sound change stops it if playing, releases it
     * and creates a new one, so no two clips overlap and released players are not reused.
     */
    private MediaPlayer mediaPlayer;
    ImageView gameLevel;
    /**
     * Holds the ladder image for each question, indexed directly by questionNumber (1 to 14), so
     * entry 0 only pads the array to keep the indexes aligned.
     */
    private static final Integer[] level = {R.drawable.picture1, R.drawable.picture1, R.drawable.picture2, R.drawable.picture3, R.drawable.picture4, R.drawable.picture5, R.drawable.picture6, R.drawable.picture7, R.drawable.picture8, R.drawable.picture9, R.drawable.pictures1_0, R.drawable.pictures1_1, R.drawable.pictures1_2, R.drawable.pictures1_3, R.drawable.pictures1_4};
    TextView txtQuestionNo;
    TextView txtQuestion;
    String question;
    String ans1;
    String ans2;
    String ans3;
    String ans4;
    String ansCorrect;
    String ansSelected;
    Button buttonOne;
    Button buttonTwo;
    Button buttonThree;
    Button buttonFour;
    Button buttonConfirm;
    /**
     * Holds, for each level, the index into that level's JSON array of the next question to show.
     * Slot 0 is not used and is always saved as a literal 0. Every other slot starts at 1 and
     * wraps back to 1 in arrangingScreen.
     */
    int[] questionSelection = {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * prices[n] is the amount held after answering question n correctly, and prices[n-1] is the
     * amount held before it; for example, at question 5 these are "10,000" and "5,000".
     */
    String[] prices = {"0", "1,000", "2,000", "3,000", "5,000", "10,000", "20,000", "30,000", "50,000", "75,000", "125,000", "200,000", "300,000", "500,000", "1,000,000"};
    /**
     * Each lifeline flag is "no" until that lifeline is used and "yes" after. Its click handler
     * does nothing once the flag is "yes", which makes each lifeline single-use for the life of
     * the activity.
     */
    String call_a_friend = "no";
    String ask_the_audience = "no";
    String fifty_fifty = "no";
    String switch_lifeline = "no";

    /**
     * Holds the current question, from 1 to 14. It is only incremented in correctAnswer, and it
     * indexes level, prices and questionSelection.
     */
    int questionNumber = 1;
    /**
     * Is "no" while the player may still change the choice. The first confirm press sets it to
     * "yes", and arrangingScreen sets it back to "no". The answer buttons, the lifeline dialogs
     * and the exit dialog all read it.
     */
    String answerFinalized = "no";
    /**
     * Holds the highest level credited to the player, and it is saved with the question pointers.
     * The methods here only raise it, but when firstRun resets storage it writes the field's
     * starting 0.
     */
    int bestQuestionLevel = 0;
    /**
     * Becomes "exit" once the player leaves the game and is never set back. In that mode
     * selecting_full_ad finishes at once if no ad is ready, and onInterstitialDismissed finishes
     * after a shown ad.
     */
    String fullScreenAd = "no";
    /**
     * Selects which interstitial selecting_full_ad uses: 1 is mInterstitial, 2 to 4 are
     * oneInterstitial to threeInterstitial, and 5 or more is fourInterstitial.
     */
    int full_ad_count = 1;
    /**
     * Kept as a final field so the dialogs built inside click listeners can use the activity as
     * their context.
     */
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden and the window made fullscreen before setContentView, so the
        // layout fills the whole screen.
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_competition);
        // This first player is created before arrangingScreen runs, because arrangingScreen calls
        // isPlaying and release on it without checking for null.
        mediaPlayer = MediaPlayer.create(this, R.raw.question_start);
        // When this player finishes its clip, the field is replaced with a new player for
        // default_music.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer = MediaPlayer.create(CompetitionActivity.this, R.raw.default_music);
                mediaPlayer.start();
            }
        });
        // The banner and the first interstitial are set up only inside initSdkListener's callback,
        // after the SDK has finished initializing.
        AudienceNetworkAds.initialize(this);

        MoPub.initializeSdk(this, new SdkConfiguration.Builder("YOUR_BANNER_AD_UNIT_ID").build(), initSdkListener());

        // Every view lookup must come before firstRun and arrangingScreen, because arrangingScreen
        // writes straight into these widgets.
        txtQuestionNo = findViewById(R.id.txtQuestionNo);
        txtQuestion = findViewById(R.id.txtQuestion);
        buttonOne = findViewById(R.id.buttonOne);
        buttonTwo = findViewById(R.id.buttonTwo);
        buttonThree = findViewById(R.id.buttonThree);
        buttonFour = findViewById(R.id.buttonFour);
        buttonConfirm = findViewById(R.id.buttonConfirm);
        gameLevel = findViewById(R.id.imageView);

        // firstRun runs before arrangingScreen so that the restored questionSelection decides
        // which question appears first.
        firstRun();
        arrangingScreen();
    }

    /**
     * Chooses between restoring and resetting saved progress by comparing the version code built
     * into this method with the one stored in "MyPrefsFile". If they match, loadProgress restores
     * the saved state. If nothing is stored (-1) or the stored code is lower, the progress string
     * is overwritten with the starting state: best 0 and every pointer at 1. If the stored code is
     * higher, progress is neither loaded nor reset. The current code is stored in each case where
     * they differ.
     */
    public void firstRun() {
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // This constant must change whenever stored progress should be reset; a launch with a
        // higher value than the stored one takes the reset path once.
        int version_code = 16;
        int saved_version_code = prefs.getInt("version_code", -1);

        // Only this branch calls loadProgress. Otherwise the fields keep their starting values for
        // this session.
        if (version_code == saved_version_code) {
            loadProgress();

        } else {
            // -1 is the default returned by getInt when no version code has ever been stored.
            if (saved_version_code == -1) { //first run
                saveProgress(String.valueOf(bestQuestionLevel) + "@" + "0,1,1,1,1,1,1,1,1,1,1,1,1,1,1");
            } else {
                // The progress string here is built from bestQuestionLevel, which is still 0 at
                // this point, so an update also clears the stored best level.
                if (version_code > saved_version_code) {//update
                    saveProgress(String.valueOf(bestQuestionLevel) + "@" + "0,1,1,1,1,1,1,1,1,1,1,1,1,1,1");
                }
            }

            // Update the shared preferences with the current version code
            prefs.edit().putInt("version_code", version_code).apply();
        }
    }

    /**
     * Builds the callback that the ad SDK calls once it is ready. It loads the banner into the
     * layout's adview and creates and loads the first interstitial. Until the callback runs,
     * moPubView and mInterstitial stay null.
     */
    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // banner ads
                moPubView = findViewById(R.id.adview);
                // The ad unit and size must be set before loadAd is called.
                moPubView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                moPubView.loadAd();
                // full screen ads
                mInterstitial = new MoPubInterstitial(CompetitionActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID");
                // The listener must be set before load so that the dismissal callback can reach
                // this activity.
                mInterstitial.setInterstitialAdListener(CompetitionActivity.this);
                mInterstitial.load();

            }
        };
    }

    /**
     * Shows the current interstitial in the chain and moves the chain forward. With full_ad_count
     * from 1 to 4, it shows that stage's ad if it is ready. Outside exit mode, it then creates and
     * loads the next ad so it can be ready by the next call, and raises the count. At 5 the fourth
     * ad is reused. In exit mode the count does not change. A shown ad ends the activity through
     * onInterstitialDismissed, and an unready one makes it finish immediately.
     */
    public void selecting_full_ad() {

        // Only this first stage checks for null, because mInterstitial exists only after SDK
        // initialization. The later ads are created by earlier calls to this method.
        if (full_ad_count == 1) {

            // In exit mode finish is not called here after show, because onInterstitialDismissed
            // finishes the activity once the ad closes.
            if (fullScreenAd.equals("exit")) {
                if (mInterstitial != null && mInterstitial.isReady()) {
                    mInterstitial.show();
                } else {
                    finish();
                }
            } else {
                // Outside exit mode a missing or unready ad is simply skipped, and the chain still
                // moves on.
                if (mInterstitial != null && mInterstitial.isReady()) {
                    mInterstitial.show();
                }
                // Loading starts now so the next stage's ad has time to load before it is needed.
                oneInterstitial = new MoPubInterstitial(CompetitionActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID_1");
                oneInterstitial.setInterstitialAdListener(CompetitionActivity.this);
                oneInterstitial.load();
                full_ad_count = 2;
            }

        } else {

            // Runs only after stage 1 has created and started loading oneInterstitial.
            if (full_ad_count == 2) {

                if (fullScreenAd.equals("exit")) {
                    if (oneInterstitial.isReady()) {
                        oneInterstitial.show();
                    } else {
                        finish();
                    }
                } else {
                    if (oneInterstitial.isReady()) {
                        oneInterstitial.show();
                    }
                    twoInterstitial = new MoPubInterstitial(CompetitionActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID_2");
                    twoInterstitial.setInterstitialAdListener(CompetitionActivity.this);
                    twoInterstitial.load();
                    full_ad_count = 3;
                }
            } else {

                // Runs only after stage 2 has created twoInterstitial.
                if (full_ad_count == 3) {

                    if (fullScreenAd.equals("exit")) {
                        if (twoInterstitial.isReady()) {
                            twoInterstitial.show();
                        } else {
                            finish();
                        }
                    } else {
                        if (twoInterstitial.isReady()) {
                            twoInterstitial.show();
                        }
                        threeInterstitial = new MoPubInterstitial(CompetitionActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID_3");
                        threeInterstitial.setInterstitialAdListener(CompetitionActivity.this);
                        threeInterstitial.load();
                        full_ad_count = 4;
                    }
                } else {

                    // Runs only after stage 3 has created threeInterstitial.
                    if (full_ad_count == 4) {

                        if (fullScreenAd.equals("exit")) {
                            if (threeInterstitial.isReady()) {
                                threeInterstitial.show();
                            } else {
                                finish();
                            }
                        } else {
                            if (threeInterstitial.isReady()) {
                                threeInterstitial.show();
                            }
                            fourInterstitial = new MoPubInterstitial(CompetitionActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID_4");
                            fourInterstitial.setInterstitialAdListener(CompetitionActivity.this);
                            fourInterstitial.load();
                            full_ad_count = 5;
                        }
                    } else {

                        // Reached when the count is 5. Nothing further is created, so every later
                        // call reuses fourInterstitial.
                        if (fullScreenAd.equals("exit")) {
                            if (fourInterstitial.isReady()) {
                                fourInterstitial.show();
                            } else {
                                finish();
                            }
                        } else {
                            if (fourInterstitial.isReady()) {
                                fourInterstitial.show();
                            }
                        }

                    }
                }
            }
        }


    }

    /**
     * Prepares the screen for the question at questionNumber. It reopens the answer, restores the
     * four option buttons, restarts the question_start sound and picks the next question from that
     * level's JSON asset. It advances and saves the pointer, then fills the question and option
     * texts. correctAnswer calls it after each advance, and the switch lifeline calls it to
     * replace the current question.
     */
    public void arrangingScreen() {
        // Reopening the answer here lets the answer buttons and the first confirm press work again
        // for the new question.
        answerFinalized = "no";
        buttonConfirm.setText("\u0db4\u0dd2\u0dc5\u0dd2\u0dad\u0dd4\u0dbb \u0dad\u0dc4\u0dc0\u0dd4\u0dbb\u0dd4 \u0d9a\u0dbb\u0db1\u0dca\u0db1");
        // The confirm button stays hidden until one of the answer buttons makes a choice visible.
        buttonConfirm.setVisibility(View.INVISIBLE);
        gameLevel.setImageResource(level[questionNumber]);
        // Every background is reset and every button made visible again, because confirm paints
        // the correct and wrong backgrounds and fifty-fifty hides two buttons.
        buttonOne.setBackgroundResource(R.drawable.normal);
        buttonOne.setVisibility(View.VISIBLE);
        buttonTwo.setBackgroundResource(R.drawable.normal);
        buttonTwo.setVisibility(View.VISIBLE);
        buttonThree.setBackgroundResource(R.drawable.normal);
        buttonThree.setVisibility(View.VISIBLE);
        buttonFour.setBackgroundResource(R.drawable.normal);
        buttonFour.setVisibility(View.VISIBLE);

        // The old player is stopped and released before a new one is created, so its native
        // resources are freed and its clip stops.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, R.raw.question_start);
        mediaPlayer.start();


        String json = null;
        JSONObject obj = null;
        try {
            // Question levels 1 to 13 open their own file. Any other value of questionNumber falls
            // through to q14.json.
            InputStream inputStream = getAssets().open("q1.json");
            if (questionNumber == 1) {
                inputStream = getAssets().open("q1.json");
            } else {
                if (questionNumber == 2) {
                    inputStream = getAssets().open("q2.json");
                } else {
                    if (questionNumber == 3) {
                        inputStream = getAssets().open("q3.json");
                    } else {
                        if (questionNumber == 4) {
                            inputStream = getAssets().open("q4.json");
                        } else {
                            if (questionNumber == 5) {
                                inputStream = getAssets().open("q5.json");
                            } else {
                                if (questionNumber == 6) {
                                    inputStream = getAssets().open("q6.json");
                                } else {
                                    if (questionNumber == 7) {
                                        inputStream = getAssets().open("q7.json");
                                    } else {
                                        if (questionNumber == 8) {
                                            inputStream = getAssets().open("q8.json");
                                        } else {
                                            if (questionNumber == 9) {
                                                inputStream = getAssets().open("q9.json");
                                            } else {
                                                if (questionNumber == 10) {
                                                    inputStream = getAssets().open("q10.json");
                                                } else {
                                                    if (questionNumber == 11) {
                                                        inputStream = getAssets().open("q11.json");
                                                    } else {
                                                        if (questionNumber == 12) {
                                                            inputStream = getAssets().open("q12.json");
                                                        } else {
                                                            if (questionNumber == 13) {
                                                                inputStream = getAssets().open("q13.json");
                                                            } else {
                                                                inputStream = getAssets().open("q14.json");
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The whole asset is read into one buffer sized by available() and decoded as UTF-8
            // text.
            int size = inputStream.available();

            byte[] buffer = new byte[size];

            inputStream.read(buffer);

            inputStream.close();

            json = new String(buffer, "UTF-8");

            // The file must hold a JSON array of objects, each with "question", "option1" to
            // "option4" and "answer".
            JSONArray jsonArr = new JSONArray(json);
            // The pointer wraps when it reaches the array length. For an array of 20, it picks 1
            // through 19, and the next call after 19 starts again at 1.
            if (questionSelection[questionNumber] == jsonArr.length()) {
                //reset
                questionSelection[questionNumber] = 1;
            }
            int selectedvalue = questionSelection[questionNumber];
            // The pointer moves past the chosen entry before saving, so the next call for this
            // level picks a different entry.
            questionSelection[questionNumber] = questionSelection[questionNumber] + 1;
            // Progress is saved before the question is shown, so restarting the activity does not
            // show this same question again.
            saveProgress(String.valueOf(bestQuestionLevel) + "@" + "0," + String.valueOf(questionSelection[1]) + "," + String.valueOf(questionSelection[2]) + "," + String.valueOf(questionSelection[3]) + "," + String.valueOf(questionSelection[4]) + "," + String.valueOf(questionSelection[5]) + "," + String.valueOf(questionSelection[6]) + "," + String.valueOf(questionSelection[7]) + "," + String.valueOf(questionSelection[8]) + "," + String.valueOf(questionSelection[9]) + "," + String.valueOf(questionSelection[10]) + "," + String.valueOf(questionSelection[11]) + "," + String.valueOf(questionSelection[12]) + "," + String.valueOf(questionSelection[13]) + "," + String.valueOf(questionSelection[14]));

            // The answer is later matched to an option by exact text equality, so "answer" must
            // equal one of the option strings.
            obj = jsonArr.getJSONObject(selectedvalue);

            question = obj.getString("question");
            ans1 = obj.getString("option1");
            ans2 = obj.getString("option2");
            ans3 = obj.getString("option3");
            ans4 = obj.getString("option4");
            ansCorrect = obj.getString("answer");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The question number shown is questionNumber itself, from 1 to 14.
        txtQuestionNo.setText("\u0db4\u0dca\u200d\u0dbb\u0dc1\u0dca\u0db1 \u0d85\u0d82\u0d9a " + String.valueOf(questionNumber));
        txtQuestion.setText(question);
        buttonOne.setText(ans1);
        buttonTwo.setText(ans2);
        buttonThree.setText(ans3);
        buttonFour.setText(ans4);


    }

    /**
     * Marks option one as the current choice while the answer is still open. It highlights option
     * one's text, whitens the others, shows the confirm button and stores ans1 as the choice. Each
     * tap restarts the waiting_answer clip. Once confirm has finalized the answer, taps are
     * ignored.
     */
    public void one(View view) {

        if (answerFinalized.equals("no")) {
            buttonOne.setTextColor(Color.parseColor("#FF8EDBE4"));
            buttonTwo.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonThree.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonFour.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonConfirm.setVisibility(View.VISIBLE);
            ansSelected = ans1;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, R.raw.waiting_answer);
            mediaPlayer.start();

        }

    }

    /**
     * Does the same as one() for the second option, storing ans2.
     */
    public void two(View view) {

        if (answerFinalized.equals("no")) {
            buttonOne.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonTwo.setTextColor(Color.parseColor("#FF8EDBE4"));
            buttonThree.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonFour.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonConfirm.setVisibility(View.VISIBLE);
            ansSelected = ans2;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, R.raw.waiting_answer);
            mediaPlayer.start();

        }

    }

    /**
     * Does the same as one() for the third option, storing ans3.
     */
    public void three(View view) {

        if (answerFinalized.equals("no")) {
            buttonOne.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonTwo.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonThree.setTextColor(Color.parseColor("#FF8EDBE4"));
            buttonFour.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonConfirm.setVisibility(View.VISIBLE);
            ansSelected = ans3;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, R.raw.waiting_answer);
            mediaPlayer.start();

        }

    }

    /**
     * Does the same as one() for the fourth option, storing ans4.
     */
    public void four(View view) {

        if (answerFinalized.equals("no")) {
            buttonOne.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonTwo.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonThree.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonFour.setTextColor(Color.parseColor("#FF8EDBE4"));
            buttonConfirm.setVisibility(View.VISIBLE);
            ansSelected = ans4;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, R.raw.waiting_answer);
            mediaPlayer.start();

        }

    }

    /**
     * Works in two stages on the same button. The first press locks the answer, paints the correct
     * option and, on a miss, the chosen one, then relabels the button and plays the result clip.
     * The second press finds the answer locked and opens winTheGame, correctAnswer or wrongAnswer.
     * No choice is recorded until an answer button is tapped, and that tap also makes this button
     * visible.
     */
    public void confirm(View view) {

        if (answerFinalized.equals("no")) {
            // Setting this first makes one() to four() ignore later taps, and the next press of
            // this button takes the second-stage branch.
            answerFinalized = "yes";
            buttonOne.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonTwo.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonThree.setTextColor(Color.parseColor("#FFFFFFFF"));
            buttonFour.setTextColor(Color.parseColor("#FFFFFFFF"));

            // The correct button is found by comparing answer text with each option in order. If
            // two options hold the same text, the first one matches, and if none match, option
            // four is painted.
            if (ansCorrect.equals(ans1)) {
                buttonOne.setBackgroundResource(R.drawable.correct);
            } else {
                if (ansCorrect.equals(ans2)) {
                    buttonTwo.setBackgroundResource(R.drawable.correct);
                } else {
                    if (ansCorrect.equals(ans3)) {
                        buttonThree.setBackgroundResource(R.drawable.correct);
                    } else {
                        buttonFour.setBackgroundResource(R.drawable.correct);
                    }
                }
            }

            //check the answer
            if (ansCorrect.equals(ansSelected)) {
                //correct
                if (questionNumber == 14) {//last one
                    // Question 14 gets its own label, because the next press leads to winTheGame
                    // instead of another question.
                    buttonConfirm.setText("\u0db4\u0dd2\u0dc5\u0dd2\u0dad\u0dd4\u0dbb \u0db1\u0dd2\u0dc0\u0dd0\u0dbb\u0daf\u0dd3 >> \u0db4\u0dca\u200d\u0dbb\u0db0\u0dcf\u0db1 \u0db8\u0dd9\u0db1\u0dd4\u0dc0\u0da7 \u0db4\u0dd2\u0dc0\u0dd2\u0dc3\u0dd3\u0db8\u0da7");
                } else {
                    buttonConfirm.setText("\u0db4\u0dd2\u0dc5\u0dd2\u0dad\u0dd4\u0dbb \u0db1\u0dd2\u0dc0\u0dd0\u0dbb\u0daf\u0dd3 >> \u0db8\u0dd3\u0dbd\u0d9c \u0d9c\u0dd0\u0da7\u0dbd\u0dd4\u0dc0\u0da7 \u0db4\u0dd2\u0dc0\u0dd2\u0dc3\u0dd3\u0db8\u0da7");
                }

                // The clip swap follows the same stop, release and create sequence used everywhere
                // the player is replaced.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, R.raw.correct_answer);
                mediaPlayer.start();
            } else {
                //wrong
                buttonConfirm.setText("\u0db4\u0dd2\u0dc5\u0dd2\u0dad\u0dd4\u0dbb \u0dc0\u0dd0\u0dbb\u0daf\u0dd3 >> \u0dad\u0dbb\u0d9c\u0dba\u0dd9\u0db1\u0dca \u0d89\u0dc0\u0dad\u0dca \u0dc0\u0dd3\u0db8\u0da7");
                // The chosen button is found the same way, by matching the selected text in order
                // with option four as the fallback. It gets the wrong background next to the
                // already painted correct one.
                if (ansSelected.equals(ans1)) {
                    buttonOne.setBackgroundResource(R.drawable.wrong);
                } else {
                    if (ansSelected.equals(ans2)) {
                        buttonTwo.setBackgroundResource(R.drawable.wrong);
                    } else {
                        if (ansSelected.equals(ans3)) {
                            buttonThree.setBackgroundResource(R.drawable.wrong);
                        } else {
                            buttonFour.setBackgroundResource(R.drawable.wrong);
                        }
                    }
                }

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, R.raw.wrong_answer);
                mediaPlayer.start();

            }

        } else {
            // ansSelected and answerFinalized stay unchanged between the two presses, so this
            // comparison gives the same result as the first stage.
            if (ansCorrect.equals(ansSelected)) {
                if (questionNumber == 14) {//last
                    winTheGame();
                } else {
                    correctAnswer();
                }
            } else {
                wrongAnswer();
            }
        }

    }

    /**
     * Shows the end-of-game dialog after a miss and credits the safe level. A miss on questions 1
     * to 5 credits level 0, on 6 to 10 level 5, and on 11 to 14 level 10. The best level is only
     * raised: a miss at question 8 with a stored best of 7 keeps 7, but with a stored best of 3 it
     * sets 5. The result is saved, and the dialog's only visible button leaves the game through
     * the ad path.
     */
    public void wrongAnswer() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog);

        // Making the dialog non-cancelable stops Back from closing it, so the player has to use
        // its button.
        dialog.setCancelable(false);

        //start of the size
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The dialog is sized to 99% of the screen in both directions, using the display size in
        // pixels.
        dialog.getWindow().setLayout((int) (width * 0.99), (int) (height * 0.99));
        //end of the size

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtBody = dialog.findViewById(R.id.txtBody);
        txtTitle.setText("\u0dad\u0dbb\u0d9c\u0dba\u0dd9\u0db1\u0dca \u0d89\u0dc0\u0dad\u0dca \u0dc0\u0dd3\u0db8\u0da7");

        // The body text and the credited level move in tiers that line up with the prices array:
        // prices[5] is "10,000" and prices[10] is "125,000".
        if (questionNumber < 6) {
            txtBody.setText("\u0dad\u0dbb\u0d9c\u0dba \u0dc3\u0daf\u0dc4\u0dcf \u0d91\u0d9a\u0dca\u0dc0\u0dd6 \u0d94\u0db6\u0da7 \u0db6\u0ddc\u0dc4\u0ddc\u0db8 \u0dc3\u0dca\u0dad\u0dd4\u0dad\u0dd2.\n\n\u0d94\u0db6\u0d9c\u0dda \u0da2\u0dba\u0d9c\u0dca\u200d\u0dbb\u0dcf\u0dc4\u0dd3 \u0db8\u0dd4\u0daf\u0dbd : \u0dbb\u0dd4 0/=");
            if (bestQuestionLevel <= 0) {
                bestQuestionLevel = 0;
            }
        } else {
            if (questionNumber < 11) {
                txtBody.setText("\u0dad\u0dbb\u0d9c\u0dba \u0dc3\u0daf\u0dc4\u0dcf \u0d91\u0d9a\u0dca\u0dc0\u0dd6 \u0d94\u0db6\u0da7 \u0db6\u0ddc\u0dc4\u0ddc\u0db8 \u0dc3\u0dca\u0dad\u0dd4\u0dad\u0dd2.\n\n\u0d94\u0db6\u0d9c\u0dda \u0da2\u0dba\u0d9c\u0dca\u200d\u0dbb\u0dcf\u0dc4\u0dd3 \u0db8\u0dd4\u0daf\u0dbd : \u0dbb\u0dd4 10,000/=");
                if (5 >= bestQuestionLevel) {
                    bestQuestionLevel = 5;
                }
            } else {
                txtBody.setText("\u0dad\u0dbb\u0d9c\u0dba \u0dc3\u0daf\u0dc4\u0dcf \u0d91\u0d9a\u0dca\u0dc0\u0dd6 \u0d94\u0db6\u0da7 \u0db6\u0ddc\u0dc4\u0ddc\u0db8 \u0dc3\u0dca\u0dad\u0dd4\u0dad\u0dd2.\n\n\u0d94\u0db6\u0d9c\u0dda \u0da2\u0dba\u0d9c\u0dca\u200d\u0dbb\u0dcf\u0dc4\u0dd3 \u0db8\u0dd4\u0daf\u0dbd : \u0dbb\u0dd4 125,000/=");
                if (10 >= bestQuestionLevel) {
                    bestQuestionLevel = 10;
                }
            }
        }

        // The question pointers are saved along with the best level, so the questions already used
        // stay skipped on the next run.
        saveProgress(String.valueOf(bestQuestionLevel) + "@" + "0," + String.valueOf(questionSelection[1]) + "," + String.valueOf(questionSelection[2]) + "," + String.valueOf(questionSelection[3]) + "," + String.valueOf(questionSelection[4]) + "," + String.valueOf(questionSelection[5]) + "," + String.valueOf(questionSelection[6]) + "," + String.valueOf(questionSelection[7]) + "," + String.valueOf(questionSelection[8]) + "," + String.valueOf(questionSelection[9]) + "," + String.valueOf(questionSelection[10]) + "," + String.valueOf(questionSelection[11]) + "," + String.valueOf(questionSelection[12]) + "," + String.valueOf(questionSelection[13]) + "," + String.valueOf(questionSelection[14]));


        Button dialogButtonYes = dialog.findViewById(R.id.buttonYes);
        dialogButtonYes.setText("\u0dad\u0dbb\u0d9c\u0dba\u0dd9\u0db1\u0dca \u0d89\u0dc0\u0dad\u0dca \u0dc0\u0db1\u0dca\u0db1");
        dialogButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exit mode must be set before selecting_full_ad runs, so that an unready ad
                // finishes the activity at once and a shown ad finishes it when dismissed.
                fullScreenAd = "exit";
                selecting_full_ad();
                dialog.dismiss();
            }
        });

        Button dialogButtonNo = dialog.findViewById(R.id.buttonNo);
        dialogButtonNo.setText("\u0dad\u0dbb\u0d9c \u0db1\u0dd3\u0dad\u0dd2 \u0dbb\u0dd3\u0dad\u0dd2 \u0db1\u0dd0\u0dc0\u0dad\u0dad\u0dca \u0db6\u0dbd\u0db1\u0dca\u0db1");
        // The second button is hidden, which leaves the exit button as the only way out of this
        // dialog.
        dialogButtonNo.setVisibility(View.INVISIBLE);
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Tells the player the amount won so far, prices[questionNumber], and offers the next
     * question. For example, after question 3 it shows "3,000" and the button moves on to question
     * 4. The best level is not saved here; it is only credited on exit, a miss or the final win.
     */
    public void correctAnswer() {


        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog);

        dialog.setCancelable(false);

        //start of the size
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout((int) (width * 0.99), (int) (height * 0.99));
        //end of the size

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtBody = dialog.findViewById(R.id.txtBody);
        txtTitle.setText("\u0db8\u0dd3\u0dbd\u0d9c \u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0 \u0dc3\u0daf\u0dc4\u0dcf");

        txtBody.setText("\u0d85\u0db4\u0d9c\u0dda \u0d8b\u0dab\u0dd4\u0dc3\u0dd4\u0db8\u0dca \u0dc3\u0dd4\u0db7 \u0db4\u0dd0\u0dad\u0dd4\u0db8\u0dca\n\n\u0d94\u0db6 \u0db8\u0dda \u0daf\u0d9a\u0dca\u0dc0\u0dcf \u0daf\u0dd2\u0db1\u0dcf \u0d87\u0dad\u0dd2 \u0db8\u0dd4\u0dc5\u0dd4 \u0dad\u0dca\u200d\u0dba\u0dcf\u0d9c \u0db8\u0dd4\u0daf\u0dbd : \u0dbb\u0dd4 " + prices[questionNumber] + "/=");

        Button dialogButtonYes = dialog.findViewById(R.id.buttonYes);
        dialogButtonYes.setText("\u0db8\u0dd3\u0dbd\u0d9c \u0d9c\u0dd0\u0da7\u0dbd\u0dd4\u0dc0\u0da7 \u0db4\u0dd2\u0dc0\u0dd2\u0dc3\u0dd9\u0db1\u0dca\u0db1");
        dialogButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // questionNumber must be incremented before arrangingScreen, because
                // arrangingScreen reads it to pick the asset file, the image and the pointer.
                questionNumber++;
                arrangingScreen();
                dialog.dismiss();

            }
        });

        Button dialogButtonNo = dialog.findViewById(R.id.buttonNo);
        dialogButtonNo.setText("\u0dad\u0dbb\u0d9c \u0db1\u0dd3\u0dad\u0dd2 \u0dbb\u0dd3\u0dad\u0dd2 \u0db1\u0dd0\u0dc0\u0dad\u0dad\u0dca \u0db6\u0dbd\u0db1\u0dca\u0db1");
        // As in the other result dialogs, the second button is hidden so only the forward button
        // remains.
        dialogButtonNo.setVisibility(View.INVISIBLE);
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Plays the final_win clip and shows the winning dialog with an image. It saves 14 as the best
     * level, the highest value this class assigns. Its button sets exit mode and leaves through
     * selecting_full_ad.
     */
    public void winTheGame() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, R.raw.final_win);
        mediaPlayer.start();

        final Dialog dialog = new Dialog(context);
        // This layout includes an image view, which the plain custom_dialog layout used by the
        // other result dialogs does not.
        dialog.setContentView(R.layout.custom_dialog_image); //image

        //start of the size
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout((int) (width * 0.99), (int) (height * 0.99));
        //end of the size

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtBody = dialog.findViewById(R.id.txtBody);
        ImageView image = dialog.findViewById(R.id.imageView3);
        txtTitle.setText("Rs 1,000,000/=");

        txtBody.setText("\u0d94\u0db6\u0da7 \u0d85\u0db4\u0d9c\u0dda \u0d8b\u0dab\u0dd4\u0dc3\u0dd4\u0db8\u0dca \u0dc3\u0dd4\u0db7 \u0db4\u0dd0\u0dad\u0dd4\u0db8\u0dca...\n\n\u0d94\u0db6 \u0db8\u0dda \u0daf\u0dd0\u0db1\u0dca \u0db8\u0dd9\u0db8 \u0dad\u0dbb\u0d9c\u0dba\u0dda \u0dc0\u0dd0\u0da9\u0dd2\u0db8 \u0dad\u0dd1\u0d9c\u0dd2 \u0db8\u0dd4\u0daf\u0dbd \u0dc0\u0db1 \u0dbb\u0dd4\u0db4\u0dd2\u0dba\u0dbd\u0dca \u0db8\u0dd2\u0dbd\u0dd2\u0dba\u0db1\u0dba\u0dda \u0dad\u0dd1\u0d9c\u0dd2 \u0db8\u0dd4\u0daf\u0dbd \u0da2\u0dba\u0d9c\u0dca\u200d\u0dbb\u0dc4\u0dab\u0dba \u0d9a\u0dbb\u0db1\u0dc0\u0dcf...");

        //after finished
        bestQuestionLevel = 14;
        // The progress string is built the same way as in wrongAnswer, with 14 as the best level.
        saveProgress(String.valueOf(bestQuestionLevel) + "@" + "0," + String.valueOf(questionSelection[1]) + "," + String.valueOf(questionSelection[2]) + "," + String.valueOf(questionSelection[3]) + "," + String.valueOf(questionSelection[4]) + "," + String.valueOf(questionSelection[5]) + "," + String.valueOf(questionSelection[6]) + "," + String.valueOf(questionSelection[7]) + "," + String.valueOf(questionSelection[8]) + "," + String.valueOf(questionSelection[9]) + "," + String.valueOf(questionSelection[10]) + "," + String.valueOf(questionSelection[11]) + "," + String.valueOf(questionSelection[12]) + "," + String.valueOf(questionSelection[13]) + "," + String.valueOf(questionSelection[14]));

        image.setImageResource(R.drawable.congratulation);

        Button dialogButtonYes = dialog.findViewById(R.id.buttonYes);
        dialogButtonYes.setText("\u0db4\u0dca\u200d\u0dbb\u0db0\u0dcf\u0db1 \u0db8\u0dd9\u0db1\u0dd4\u0dc0\u0da7 \u0db4\u0dd2\u0dc0\u0dd2\u0dc3\u0dd3\u0db8\u0da7");
        dialogButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exit mode is set before selecting_full_ad runs, as in wrongAnswer and
                // exitDialog.
                fullScreenAd = "exit";
                selecting_full_ad();
                dialog.dismiss();
            }
        });


        Button dialogButtonNo = dialog.findViewById(R.id.buttonNo);
        dialogButtonNo.setText("\u0dad\u0dbb\u0d9c \u0db1\u0dd3\u0dad\u0dd2 \u0dbb\u0dd3\u0dad\u0dd2 \u0db1\u0dd0\u0dc0\u0dad\u0dad\u0dca \u0db6\u0dbd\u0db1\u0dca\u0db1");
        dialogButtonNo.setVisibility(View.INVISIBLE);
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Offers the one-time switch lifeline, which replaces the current question with another one at
     * the same level. It can be used only from question 11 on and before confirm has locked the
     * answer. In the other cases the dialog shows a message and hides the action button. Using it
     * plays the lifeline clip, advances the ad chain, marks the lifeline used and calls
     * arrangingScreen.
     */
    public void clickSwitch(View view) {
        if (switch_lifeline.equals("no")) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.custom_dialog_image);

            dialog.setCancelable(false);

            //start of the size
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setLayout((int) (width * 0.99), (int) (height * 0.99));
            //end of the size

            TextView txtTitle = dialog.findViewById(R.id.txtTitle);
            TextView txtBody = dialog.findViewById(R.id.txtBody);
            txtTitle.setText("\u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0 \u0dc0\u0dd9\u0db1\u0dc3\u0dca \u0d9a\u0dd2\u0dbb\u0dd3\u0db8\u0da7");

            // only available after the first 10 questions
            if (questionNumber < 11) {
                txtBody.setText("\u0db8\u0dd9\u0db8 \u0db4\u0dc4\u0dc3\u0dd4\u0d9a\u0db8 \u0dbd\u0db6\u0dcf\u0d9c\u0dad \u0dc4\u0dd0\u0d9a\u0dca\u0d9a\u0dda, \u0d94\u0db6 \u0db8\u0dd4\u0dbd\u0dca \u0d9c\u0dd0\u0da7\u0dc5\u0dd4 10 \u0dc3\u0dcf\u0dbb\u0dca\u0dae\u0d9a\u0dc0 \u0d85\u0dc0\u0dc3\u0db1\u0dca \u0d9a\u0dbd \u0db4\u0dc3\u0dd4 \u0db4\u0db8\u0dab\u0dd2.");
            } else {
                if (answerFinalized.equals("yes")) {
                    txtBody.setText("\u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0\u0da7 \u0db4\u0dd2\u0dc5\u0dd2\u0dad\u0dd4\u0dbb\u0dd4 \u0dbd\u0db6\u0dcf\u0daf\u0dd4\u0db1\u0dca \u0db4\u0dc3\u0dd4, \u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0 \u0dc0\u0dd9\u0db1\u0dc3\u0dca \u0d9a\u0dbd \u0db1\u0ddc\u0dc4\u0dd0\u0d9a.");
                } else {
                    txtBody.setText("\u0d94\u0db6\u0da7 \u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0 \u0dc0\u0dd9\u0db1\u0dc3\u0dca \u0d9a\u0dd2\u0dbb\u0dd3\u0db8\u0da7 \u0d85\u0dc0\u0dc1\u0dca\u200d\u0dba\u0daf?");
                }
            }

            ImageView image = dialog.findViewById(R.id.imageView3);
            image.setImageResource(R.drawable.life4);


            // In every lifeline dialog the "Yes" button only closes the dialog and returns to the
            // question, while the "No" button performs the lifeline.
            Button dialogButtonYes = dialog.findViewById(R.id.buttonYes);
            dialogButtonYes.setText("\u0db8\u0dd4\u0dbd\u0dca \u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0\u0da7 \u0db1\u0dd0\u0dc0\u0dad \u0dba\u0ddc\u0db8\u0dd4\u0dc0\u0dd3\u0db8\u0da7");
            dialogButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

            Button dialogButtonNo = dialog.findViewById(R.id.buttonNo);
            dialogButtonNo.setText("\u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0 \u0dc0\u0dd9\u0db1\u0dc3\u0dca \u0d9a\u0dd2\u0dbb\u0dd3\u0db8\u0da7");
            if (questionNumber < 11) {
                dialogButtonNo.setVisibility(View.INVISIBLE);
            } else {
                if (answerFinalized.equals("yes")) {
                    dialogButtonNo.setVisibility(View.INVISIBLE);
                } else {
                    dialogButtonNo.setVisibility(View.VISIBLE);
                }
            }
            // arrangingScreen reloads the same questionNumber with the level's next pointer value.
            // It also reopens the answer and shows all four buttons again.
            dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //can switch
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(CompetitionActivity.this, R.raw.life_line);
                    mediaPlayer.start();
                    // fullScreenAd is not "exit" here, so this call shows an ad if one is ready
                    // and starts loading the next; it never finishes the activity.
                    selecting_full_ad();
                    // The lifeline icons belong to the activity layout, not the dialog, so this
                    // uses the activity's findViewById. The icon is swapped to its used image.
                    Button button4 = findViewById(R.id.button4);
                    button4.setBackgroundResource(R.drawable.life4_no);
                    switch_lifeline = "yes";
                    arrangingScreen();
                    dialog.dismiss();

                }
            });

            dialog.show();
        }
    }

    /**
     * Offers the one-time 50-50 lifeline, which is blocked only when the answer has already been
     * confirmed. Using it plays the lifeline clip, advances the ad chain, marks the icon and flag
     * as used and hides two wrong options. The remaining wrong option depends on where the correct
     * one is.
     */
    public void clickFiftyFifty(View view) {

        if (fifty_fifty.equals("no")) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.custom_dialog_image);

            dialog.setCancelable(false);

            //start of the size
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setLayout((int) (width * 0.99), (int) (height * 0.99));
            //end of the size

            TextView txtTitle = dialog.findViewById(R.id.txtTitle);
            TextView txtBody = dialog.findViewById(R.id.txtBody);
            txtTitle.setText("50-50 \u0d85\u0dc0\u0dc3\u0dca\u0dae\u0dcf\u0dc0 \u0dbd\u0db6\u0dcf\u0d9c\u0dd0\u0db1\u0dd3\u0db8\u0da7");

            if (answerFinalized.equals("yes")) {
                txtBody.setText("\u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0\u0da7 \u0db4\u0dd2\u0dc5\u0dd2\u0dad\u0dd4\u0dbb\u0dd4 \u0dbd\u0db6\u0dcf\u0daf\u0dd4\u0db1\u0dca \u0db4\u0dc3\u0dd4, 50-50 \u0d85\u0dc0\u0dc3\u0dca\u0dae\u0dcf\u0dc0 \u0dbd\u0db6\u0dcf\u0d9c\u0dd0\u0db1\u0dd3\u0db8\u0da7 \u0db1\u0ddc\u0dc4\u0dd0\u0d9a.");
            } else {
                txtBody.setText("\u0d94\u0db6\u0da7 50-50 \u0d85\u0dc0\u0dc3\u0dca\u0dae\u0dcf\u0dc0 \u0dbd\u0db6\u0dcf\u0d9c\u0dd0\u0db1\u0dd3\u0db8\u0da7 \u0d85\u0dc0\u0dc1\u0dca\u200d\u0dba\u0daf?");
            }


            ImageView image = dialog.findViewById(R.id.imageView3);
            image.setImageResource(R.drawable.life3);


            Button dialogButtonYes = dialog.findViewById(R.id.buttonYes);
            dialogButtonYes.setText("\u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0\u0da7 \u0db1\u0dd0\u0dc0\u0dad \u0dba\u0ddc\u0db8\u0dd4\u0dc0\u0dd3\u0db8\u0da7");
            dialogButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

            Button dialogButtonNo = dialog.findViewById(R.id.buttonNo);
            dialogButtonNo.setText("50-50 \u0d85\u0dc0\u0dc3\u0dca\u0dae\u0dcf\u0dc0 \u0dbd\u0db6\u0dcf\u0d9c\u0dd0\u0db1\u0dd3\u0db8\u0da7");

            if (answerFinalized.equals("yes")) {
                dialogButtonNo.setVisibility(View.INVISIBLE);
            } else {
                dialogButtonNo.setVisibility(View.VISIBLE);
            }

            dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(CompetitionActivity.this, R.raw.life_line);
                    mediaPlayer.start();
                    selecting_full_ad();
                    Button button3 = findViewById(R.id.button3);
                    button3.setBackgroundResource(R.drawable.life3_no);
                    fifty_fifty = "yes";

                    // The options hidden depend on the correct position: correct 1 hides 2 and 3,
                    // correct 2 hides 1 and 3, correct 3 hides 1 and 2, and correct 4 hides 2 and
                    // 3. So correct 1 leaves options 1 and 4 on screen.
                    if (ansCorrect.equals(ans1)) {
                        buttonTwo.setVisibility(View.INVISIBLE);
                        buttonThree.setVisibility(View.INVISIBLE);
                    } else {
                        if (ansCorrect.equals(ans2)) {
                            buttonOne.setVisibility(View.INVISIBLE);
                            buttonThree.setVisibility(View.INVISIBLE);
                        } else {
                            if (ansCorrect.equals(ans3)) {
                                buttonTwo.setVisibility(View.INVISIBLE);
                                buttonOne.setVisibility(View.INVISIBLE);
                            } else {
                                buttonTwo.setVisibility(View.INVISIBLE);
                                buttonThree.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    dialog.dismiss();

                }
            });

            dialog.show();
        }
    }

    /**
     * Offers the one-time call-a-friend lifeline, which is blocked when the answer has already
     * been confirmed. Using it replaces the dialog body with the correct answer text and hides the
     * action button. The dialog stays open until its return button is tapped.
     */
    public void clickCallAfriend(View view) {
        if (call_a_friend.equals("no")) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.custom_dialog_image);

            dialog.setCancelable(false);

            //start of the size
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setLayout((int) (width * 0.99), (int) (height * 0.99));
            //end of the size

            TextView txtTitle = dialog.findViewById(R.id.txtTitle);
            TextView txtBody = dialog.findViewById(R.id.txtBody);
            txtTitle.setText("\u0db8\u0dd2\u0dad\u0dd4\u0dbb\u0dd9\u0d9a\u0dd4\u0d9c\u0dd9\u0db1\u0dca \u0d8b\u0db4\u0d9a\u0dcf\u0dbb \u0d9c\u0dd0\u0db1\u0dd3\u0db8");

            if (answerFinalized.equals("yes")) {
                txtBody.setText("\u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0\u0da7 \u0db4\u0dd2\u0dc5\u0dd2\u0dad\u0dd4\u0dbb\u0dd4 \u0dbd\u0db6\u0dcf\u0daf\u0dd4\u0db1\u0dca \u0db4\u0dc3\u0dd4, \u0db8\u0dd2\u0dad\u0dd4\u0dbb\u0dd9\u0d9a\u0dd4\u0d9c\u0dd9\u0db1\u0dca \u0d8b\u0db4\u0d9a\u0dcf\u0dbb \u0d9c\u0dd0\u0db1\u0dd3\u0db8\u0da7 \u0db1\u0ddc\u0dc4\u0dd0\u0d9a.");
            } else {
                txtBody.setText("\u0d94\u0db6\u0da7 \u0db8\u0dd2\u0dad\u0dd4\u0dbb\u0dd9\u0d9a\u0dd4\u0d9c\u0dd9\u0db1\u0dca \u0d8b\u0db4\u0d9a\u0dcf\u0dbb \u0d9c\u0dd0\u0db1\u0dd3\u0db8\u0da7 \u0d85\u0dc0\u0dc1\u0dca\u200d\u0dba\u0daf?");
            }


            ImageView image = dialog.findViewById(R.id.imageView3);
            image.setImageResource(R.drawable.life1);


            Button dialogButtonYes = dialog.findViewById(R.id.buttonYes);
            dialogButtonYes.setText("\u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0\u0da7 \u0db1\u0dd0\u0dc0\u0dad \u0dba\u0ddc\u0db8\u0dd4\u0dc0\u0dd3\u0db8\u0da7");
            dialogButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

            Button dialogButtonNo = dialog.findViewById(R.id.buttonNo);
            dialogButtonNo.setText("\u0db8\u0dd2\u0dad\u0dd4\u0dbb\u0dd9\u0d9a\u0dd4\u0d9c\u0dd9\u0db1\u0dca \u0d8b\u0db4\u0d9a\u0dcf\u0dbb \u0d9c\u0dd0\u0db1\u0dd3\u0db8\u0da7");

            if (answerFinalized.equals("yes")) {
                dialogButtonNo.setVisibility(View.INVISIBLE);
            } else {
                dialogButtonNo.setVisibility(View.VISIBLE);
            }

            dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(CompetitionActivity.this, R.raw.life_line);
                    mediaPlayer.start();
                    selecting_full_ad();
                    Button button1 = findViewById(R.id.button1);
                    button1.setBackgroundResource(R.drawable.life1_no);
                    call_a_friend = "yes";
                    // txtBody is the dialog's own text view, captured by this listener, so the
                    // answer appears inside the still-open dialog.
                    txtBody.setText("\u0d94\u0db6\u0d9c\u0dda \u0db8\u0dd2\u0dad\u0dd4\u0dbb\u0dcf\u0d9c\u0dda \u0db4\u0dd2\u0dc5\u0dd2\u0dad\u0dd4\u0dbb \u0dc0\u0db1\u0dca\u0db1\u0dda : " + ansCorrect);
                    dialogButtonNo.setVisibility(View.INVISIBLE);

                }
            });

            dialog.show();
        }
    }

    /**
     * Offers the one-time ask-the-audience lifeline, which is blocked when the answer has already
     * been confirmed. Using it changes the dialog image to the one that matches the correct
     * option's position, and the dialog stays open until it is closed.
     */
    public void clickAskTheAudience(View view) {
        if (ask_the_audience.equals("no")) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.custom_dialog_image);

            dialog.setCancelable(false);

            //start of the size
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setLayout((int) (width * 0.99), (int) (height * 0.99));
            //end of the size

            TextView txtTitle = dialog.findViewById(R.id.txtTitle);
            TextView txtBody = dialog.findViewById(R.id.txtBody);
            txtTitle.setText("\u0db1\u0dbb\u0db9\u0db1\u0dca\u0db1\u0db1\u0dca\u0d9c\u0dd9\u0db1\u0dca \u0d8b\u0db4\u0d9a\u0dcf\u0dbb \u0d9c\u0dd0\u0db1\u0dd3\u0db8");

            if (answerFinalized.equals("yes")) {
                txtBody.setText("\u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0\u0da7 \u0db4\u0dd2\u0dc5\u0dd2\u0dad\u0dd4\u0dbb\u0dd4 \u0dbd\u0db6\u0dcf\u0daf\u0dd4\u0db1\u0dca \u0db4\u0dc3\u0dd4, \u0db1\u0dbb\u0db9\u0db1\u0dca\u0db1\u0db1\u0dca\u0d9c\u0dd9\u0db1\u0dca \u0d8b\u0db4\u0d9a\u0dcf\u0dbb \u0d9c\u0dd0\u0db1\u0dd3\u0db8\u0da7 \u0db1\u0ddc\u0dc4\u0dd0\u0d9a.");
            } else {
                txtBody.setText("\u0d94\u0db6\u0da7 \u0db1\u0dbb\u0db9\u0db1\u0dca\u0db1\u0db1\u0dca\u0d9c\u0dd9\u0db1\u0dca \u0d8b\u0db4\u0d9a\u0dcf\u0dbb \u0d9c\u0dd0\u0db1\u0dd3\u0db8\u0da7 \u0d85\u0dc0\u0dc1\u0dca\u200d\u0dba\u0daf?");
            }

            ImageView image = dialog.findViewById(R.id.imageView3);
            image.setImageResource(R.drawable.life2);

            Button dialogButtonYes = dialog.findViewById(R.id.buttonYes);
            dialogButtonYes.setText("\u0d9c\u0dd0\u0da7\u0dc5\u0dd4\u0dc0\u0da7 \u0db1\u0dd0\u0dc0\u0dad \u0dba\u0ddc\u0db8\u0dd4\u0dc0\u0dd3\u0db8\u0da7");
            dialogButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

            Button dialogButtonNo = dialog.findViewById(R.id.buttonNo);
            dialogButtonNo.setText("\u0db1\u0dbb\u0db9\u0db1\u0dca\u0db1\u0db1\u0dca\u0d9c\u0dd9\u0db1\u0dca \u0d8b\u0db4\u0d9a\u0dcf\u0dbb \u0d9c\u0dd0\u0db1\u0dd3\u0db8\u0da7");

            if (answerFinalized.equals("yes")) {
                dialogButtonNo.setVisibility(View.INVISIBLE);
            } else {
                dialogButtonNo.setVisibility(View.VISIBLE);
            }

            dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(CompetitionActivity.this, R.raw.life_line);
                    mediaPlayer.start();
                    selecting_full_ad();
                    Button button2 = findViewById(R.id.button2);
                    button2.setBackgroundResource(R.drawable.life2_no);
                    ask_the_audience = "yes";
                    txtBody.setText("\u0db1\u0dbb\u0db9\u0db1\u0dca\u0db1\u0db1\u0dca\u0d9c\u0dd9\u0db1\u0dca\u0d9c\u0dda \u0db4\u0dd2\u0dc5\u0dd2\u0dad\u0dd4\u0dbb");
                    // The image is chosen by the same in-order text match used in confirm, with
                    // ansd as the fallback when options 1 to 3 do not match.
                    if (ansCorrect.equals(ans1)) {
                        image.setImageResource(R.drawable.ansa);
                    } else {
                        if (ansCorrect.equals(ans2)) {
                            image.setImageResource(R.drawable.ansb);
                        } else {
                            if (ansCorrect.equals(ans3)) {
                                image.setImageResource(R.drawable.ansc);
                            } else {
                                image.setImageResource(R.drawable.ansd);
                            }
                        }
                    }
                    dialogButtonNo.setVisibility(View.INVISIBLE);

                }
            });

            dialog.show();
        }
    }

    /**
     * The on-screen exit control and the Back key both open the same exit dialog.
     */
    public void clickExit(View view) {
        exitDialog();
    }

    @Override
    public void onBackPressed() {
        exitDialog();
    }

    /**
     * Asks the player to confirm leaving and shows the prize they would take. The prize is
     * prices[questionNumber - 1] before confirming or after a miss, and prices[questionNumber]
     * after a confirmed correct answer. At question 5 these are "5,000" and "10,000". Confirming
     * credits the matching level, saves progress and leaves through selecting_full_ad, while the
     * other button just closes the dialog.
     */
    public void exitDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog_image);

        dialog.setCancelable(false);

        //start of the size
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout((int) (width * 0.99), (int) (height * 0.99));
        //end of the size

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtBody = dialog.findViewById(R.id.txtBody);
        txtTitle.setText("\u0dad\u0dbb\u0d9c\u0dba\u0dd9\u0db1\u0dca \u0d89\u0dc0\u0dad\u0dca\u0dc0\u0dd3\u0db8\u0da7");

        // ansSelected is read only when the answer is finalized; a choice is always recorded
        // before confirm's first stage can set that.
        if (answerFinalized.equals("no")) {
            txtBody.setText("\u0dad\u0dbb\u0d9c\u0dba\u0dd9\u0db1\u0dca \u0d89\u0dc0\u0dad\u0dca \u0dc0\u0dd4\u0dc0\u0dc4\u0ddc\u0dad\u0dca, \u0d94\u0db6\u0da7 \u0dbd\u0dd0\u0db6\u0dd9\u0db1 \u0dad\u0dd1\u0d9c\u0dd2 \u0db8\u0dd4\u0daf\u0dbd \u0dc0\u0db1\u0dca\u0db1\u0dda : \u0dbb\u0dd4 " + prices[questionNumber - 1] + "/=");
        } else {
            if (ansSelected.equals(ansCorrect)) {
                txtBody.setText("\u0dad\u0dbb\u0d9c\u0dba\u0dd9\u0db1\u0dca \u0d89\u0dc0\u0dad\u0dca \u0dc0\u0dd4\u0dc0\u0dc4\u0ddc\u0dad\u0dca, \u0d94\u0db6\u0da7 \u0dbd\u0dd0\u0db6\u0dd9\u0db1 \u0dad\u0dd1\u0d9c\u0dd2 \u0db8\u0dd4\u0daf\u0dbd \u0dc0\u0db1\u0dca\u0db1\u0dda : \u0dbb\u0dd4 " + prices[questionNumber] + "/=");
            } else {
                txtBody.setText("\u0dad\u0dbb\u0d9c\u0dba\u0dd9\u0db1\u0dca \u0d89\u0dc0\u0dad\u0dca \u0dc0\u0dd4\u0dc0\u0dc4\u0ddc\u0dad\u0dca, \u0d94\u0db6\u0da7 \u0dbd\u0dd0\u0db6\u0dd9\u0db1 \u0dad\u0dd1\u0d9c\u0dd2 \u0db8\u0dd4\u0daf\u0dbd \u0dc0\u0db1\u0dca\u0db1\u0dda : \u0dbb\u0dd4 " + prices[questionNumber - 1] + "/=");
            }
        }

        ImageView image = dialog.findViewById(R.id.imageView3);
        image.setImageResource(R.drawable.life5);


        Button dialogButtonYes = dialog.findViewById(R.id.buttonYes);
        dialogButtonYes.setText("\u0dad\u0dbb\u0d9c\u0dba\u0dd9\u0db1\u0dca \u0d89\u0dc0\u0dad\u0dca\u0dc0\u0db1\u0dca\u0db1");

        dialogButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (answerFinalized.equals("no")) {
                    // The best level is only raised. For example, leaving at question 7 after a
                    // confirmed correct answer credits 7, while leaving before confirming or after
                    // a miss credits 6.
                    if ((questionNumber - 1) >= bestQuestionLevel) {
                        bestQuestionLevel = questionNumber - 1;
                    }
                } else {
                    if (ansSelected.equals(ansCorrect)) {
                        if (questionNumber >= bestQuestionLevel) {
                            bestQuestionLevel = questionNumber;
                        }
                    } else {
                        if ((questionNumber - 1) >= bestQuestionLevel) {
                            bestQuestionLevel = questionNumber - 1;
                        }
                    }
                }

                // The saved pointers make the next session continue with unused questions at each
                // level.
                saveProgress(String.valueOf(bestQuestionLevel) + "@" + "0," + String.valueOf(questionSelection[1]) + "," + String.valueOf(questionSelection[2]) + "," + String.valueOf(questionSelection[3]) + "," + String.valueOf(questionSelection[4]) + "," + String.valueOf(questionSelection[5]) + "," + String.valueOf(questionSelection[6]) + "," + String.valueOf(questionSelection[7]) + "," + String.valueOf(questionSelection[8]) + "," + String.valueOf(questionSelection[9]) + "," + String.valueOf(questionSelection[10]) + "," + String.valueOf(questionSelection[11]) + "," + String.valueOf(questionSelection[12]) + "," + String.valueOf(questionSelection[13]) + "," + String.valueOf(questionSelection[14]));
                // Exit mode makes the ad path end the activity either directly or when the shown
                // ad is dismissed.
                fullScreenAd = "exit";
                selecting_full_ad();
                dialog.dismiss();
            }
        });

        Button dialogButtonNo = dialog.findViewById(R.id.buttonNo);
        // This button leaves the game state untouched and only closes the dialog.
        dialogButtonNo.setText("\u0dad\u0dbb\u0d9c\u0dba\u0dda \u0dbb\u0dd0\u0daf\u0dd3 \u0dc3\u0dd2\u0da7\u0dd2\u0db1\u0dca\u0db1");

        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();


    }

    /**
     * Writes the whole progress string under one key in "CommonPrefs". commit() writes
     * synchronously, so the value is stored before an exit path can finish the activity.
     */
    public void saveProgress(String progress) {
        SharedPreferences progressPrefs = getSharedPreferences("CommonPrefs",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = progressPrefs.edit();
        editor.putString("Language", progress);
        editor.commit();
    } // end saveProgress

    /**
     * Restores bestQuestionLevel and questionSelection[1..14] from the saved "best@0,s1,...,s14"
     * string. An empty or missing value gives a best level of 0 and leaves the pointers at their
     * defaults. A malformed value throws inside the try, the catch ignores it, and whatever was
     * parsed before the failure stays applied.
     */
    public void loadProgress() {
        SharedPreferences progressPrefs = getSharedPreferences("CommonPrefs",
                MODE_PRIVATE);
        String progress = progressPrefs.getString("Language", "");

        try {
            String[] parts = progress.split("@");
            String best = parts[0]; //best
            // Splitting an empty string yields one empty part, which this branch handles before
            // parts[1] is read.
            if (best.equals("")) {
                bestQuestionLevel = 0;
            } else {
                bestQuestionLevel = Integer.parseInt(best);

                //load
                String question = parts[1]; //question parts
                String[] parts_q = question.split(",");
                // Index 0 of the split list is the literal "0" placeholder, so only positions 1 to
                // 14 are copied.
                for (int i = 1; i <= 14; i++) {
                    questionSelection[i] = Integer.parseInt(parts_q[i]);
                }

            }
        } catch (Exception e) {
        }


    } // end loadProgress

    @Override
    protected void onDestroy() {
        // The cleanup calls run in order inside one try. If any of them throws, for example on an
        // ad that was never created, the rest are skipped, but super.onDestroy() is still reached.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            moPubView.destroy();
            mInterstitial.destroy();
            oneInterstitial.destroy();
            twoInterstitial.destroy();
            threeInterstitial.destroy();
            fourInterstitial.destroy();
        } catch (Exception ex) {
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current clip pauses with the activity and resumes in onResume from where it stopped.
        mediaPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaPlayer.start();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    /**
     * Dismissal ends the activity only in exit mode. Ads shown for lifelines return the player to
     * the question.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (fullScreenAd.equals("exit")) {
            finish();
        }
    }

    /**
     * Nothing is done on a failed load, so that ad never reports ready; selecting_full_ad then
     * skips it, or finishes directly in exit mode.
     */
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }
}
