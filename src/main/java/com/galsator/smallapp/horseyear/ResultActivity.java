/*
 * Shows the end-of-game screen for the score passed in the launching intent. It builds a RankTools
 * for that score, hands it the handler, and 500 ms after creation fills in the score, comment,
 * horse picture and stored best score. A rank arrives later through the handler as message 101.
 * The two share buttons save a snapshot of the result view to a file once and reuse its path.
 * Replay only finishes the activity after that delayed fill has run, and back needs two presses
 * within two seconds.
 */
package com.galsator.smallapp.horseyear;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.galsator.smallapp.utils.RankTools;
import com.galsator.smallapp.utils.ShareTools;
import com.galsator.smallapp.utils.Tools;
import com.umeng.analytics.MobclickAgent;

public class ResultActivity extends Activity implements View.OnClickListener {
    /**
     * 102 keeps this message apart from the 0 and 101 codes the handler also switches on.
     */
    private final int DOUBLE_BACK = 102;
    /**
     * Becomes true only when message 0 has run setRank, so replay clicks in the first 500 ms are
     * ignored.
     */
    private boolean mBack = false;
    /**
     * Message 0 is the delayed first fill of the rank view, 101 carries a rank in arg1, and
     * DOUBLE_BACK clears the double-back flag.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ResultActivity.this.setRank();
                    ResultActivity.this.mBack = true;
                    return;
                case 101:
                    if (msg.arg1 > 0) {
                        // A positive arg1 is shown as an ordinal inside text_result_total, e.g.
                        // arg1 3 gives "第3名"; zero or negative falls to text_result_no.
                        ResultActivity.this.mTotal.setText(String.format(ResultActivity.this.getString(R.string.text_result_total), "第" + msg.arg1 + "名"));
                        return;
                    } else {
                        ResultActivity.this.mTotal.setText(String.format(ResultActivity.this.getString(R.string.text_result_total), ResultActivity.this.getString(R.string.text_result_no)));
                        return;
                    }
                case DOUBLE_BACK:
                    ResultActivity.this.mClickBack = false;
                    return;
                default:
                    return;
            }
        }
    };
    private String FileName = "Score";
    /**
     * Null until the first share click stores the snapshot; later clicks reuse the same file.
     */
    private String FilePath = null;
    private TextView mHistory = null;
    private TextView mResult = null;
    private TextView mTotal = null;
    private TextView mComment = null;
    private View mHorse = null;
    private View mSwx = null;
    private View mStm = null;
    private View mBtnR = null;
    private View mMainView = null;
    private int mScore = 0;
    /**
     * Set by the first back press and cleared by the delayed DOUBLE_BACK message.
     */
    private boolean mClickBack = false;
    private RankTools mRanker = null;
    private ShareTools mSharer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_result);
        // A missing extra gives score 0.
        this.mScore = getIntent().getIntExtra(RankTools.Flag_Result_Score, 0);
        this.mRanker = new RankTools(this, this.mScore);
        // The handler is passed to the ranker before any delayed message is queued.
        this.mRanker.rigistOb(this.mHandler);
        this.mSharer = ShareTools.getInstance(this);
        initViews();
        // Delays the first fill of the rank view by 500 ms.
        this.mHandler.sendEmptyMessageDelayed(0, 500L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        this.mHistory = (TextView) findViewById(R.id.rank_history);
        this.mResult = (TextView) findViewById(R.id.rank_current);
        this.mTotal = (TextView) findViewById(R.id.rank_total);
        this.mComment = (TextView) findViewById(R.id.result_comments);
        this.mHorse = findViewById(R.id.result_horse);
        this.mSwx = findViewById(R.id.btn_result_wx);
        this.mStm = findViewById(R.id.btn_result_tm);
        this.mBtnR = findViewById(R.id.btn_result_again);
        this.mSwx.setOnClickListener(this);
        this.mStm.setOnClickListener(this);
        this.mBtnR.setOnClickListener(this);
        this.mMainView = findViewById(R.id.result_view);
    }

    private void setRank() {
        // getOrder runs before the comment and horse picture are read from the ranker.
        this.mRanker.getOrder();
        // Uses the current score as the default, so with nothing stored the best equals this
        // score.
        int best = Tools.getSprInt(this, RankTools.Flag_Best_Rank, this.mScore);
        this.mResult.setText("" + this.mScore);
        this.mComment.setText(this.mRanker.getComment(this.mScore, getResources()));
        this.mHorse.setBackgroundResource(this.mRanker.getHorsePic());
        // Keeps the larger value: stored best 40 and score 55 saves 55; score 30 rewrites 40
        // unchanged.
        if (this.mScore > best) {
            best = this.mScore;
        }
        Tools.saveSprInt(this, RankTools.Flag_Best_Rank, best);
        this.mHistory.setText(String.format(getString(R.string.text_result_history), best));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_result_wx:
                MobclickAgent.onEvent(this, "weixin");
                // The snapshot is taken only when no path is cached yet, named like "Score55" for
                // score 55; an empty returned path makes the next click try again.
                if (TextUtils.isEmpty(this.FilePath)) {
                    this.FilePath = this.mSharer.StoreIntoSD(getSharePic(), this.FileName + this.mScore);
                }
                // The first argument, 0 here and 1 for the other button, is the only difference
                // between the two share actions.
                this.mSharer.shareWxSdk(0, this.FilePath);
                return;
            case R.id.btn_result_tm:
                MobclickAgent.onEvent(this, "friends");
                if (TextUtils.isEmpty(this.FilePath)) {
                    this.FilePath = this.mSharer.StoreIntoSD(getSharePic(), this.FileName + this.mScore);
                }
                this.mSharer.shareWxSdk(1, this.FilePath);
                return;
            case R.id.btn_result_again:
                // Before the delayed fill has set mBack, the click does nothing.
                if (this.mBack) {
                    MobclickAgent.onEvent(this, "start");
                    finish();
                    return;
                }
                return;
            default:
                return;
        }
    }

    private Bitmap getSharePic() {
        // Dropping the old cache first makes the bitmap reflect the view as it is now rather than
        // an earlier drawing.
        this.mMainView.destroyDrawingCache();
        this.mMainView.buildDrawingCache();
        return this.mMainView.getDrawingCache();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press only warns; a second press within 2 s exits with result code 1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.mClickBack) {
                // The result code is set before the default back handling closes the activity.
                setResult(1);
                return super.onKeyDown(keyCode, event);
            }
            this.mClickBack = true;
            // Clearing any pending reset keeps one two-second window, measured from the latest
            // press.
            this.mHandler.removeMessages(DOUBLE_BACK);
            this.mHandler.sendEmptyMessageDelayed(DOUBLE_BACK, 2000L);
            Toast.makeText(this, R.string.text_light_back, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
