/*
 * Plays one listening track from a URL with a MediaPlayer and keeps its playback position per
 * listening id through LearningPathDao4. afterInitView sets the source and prepares it
 * asynchronously; when preparation finishes, any saved position is sought and playback starts. The
 * play label pauses and resumes only after preparation. Every pause, by click or by onPause,
 * stores the current position, while completion stores 0 so the next visit starts from the
 * beginning. The player is released in onDestroy.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.LearningPathDao4;
import com.brabevel.ywl.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * 在线听力播放页：播放 url，id 为听力 id；离开时记下播放位置（LearningPathDao4），再次进入从该处继续
 */
public class OnlineHearingDetailActivity extends BaseActivity {

    private TextView tv_play;
    private MediaPlayer mediaPlayer;
    private LearningPathDao4 learningPathDao4;
    /**
     * Set only in onPrepared; it guards every start, pause and isPlaying call, since calling these
     * before preparation puts a MediaPlayer into its error state.
     */
    private boolean isPrepared;
    private String url;
    private String id;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        url = intent.getStringExtra("url");
        id = intent.getStringExtra("id");
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_online_hearing_detail);
    }

    @Override
    public void initView() {
        tv_play = findViewById(R.id.tv_play);
        ((TextView) findViewById(R.id.tv_title)).setText("在线听力");
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both the back row and the play label, so any view other than
                // ll_back is treated as the play toggle.
                if (v.getId() == R.id.ll_back) {
                    finish();
                } else if (isPrepared && mediaPlayer.isPlaying()) {
                    pausePlay();
                } else if (isPrepared) {
                    mediaPlayer.start();
                    tv_play.setText("暂停");
                }
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(clickListener);
        tv_play.setOnClickListener(clickListener);
    }

    @Override
    public void afterInitView() {
        learningPathDao4 = new LearningPathDao4(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                HashMap<String, Object> saved = learningPathDao4.select(id);
                // With no saved current_time the track starts from its beginning. The value is
                // turned into a string before parsing, so a stored Integer or String both work;
                // for example 45000 seeks to 45 seconds, since seekTo takes milliseconds.
                if (saved.get("current_time") != null) {
                    mp.seekTo(Integer.parseInt(saved.get("current_time") + ""));
                }
                mp.start();
                tv_play.setText("暂停");
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                tv_play.setText("播放");
                // Resetting to 0 on completion makes the next visit start from the top instead of
                // seeking to the end.
                saveTime(0);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.show(OnlineHearingDetailActivity.this, "播放失败", Toast.LENGTH_SHORT);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener, which would overwrite the saved position with 0.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            ToastUtil.show(this, "播放失败", Toast.LENGTH_SHORT);
        }
    }

    private void pausePlay() {
        mediaPlayer.pause();
        tv_play.setText("播放");
        // The position in milliseconds is read after the pause and saved under this listening id.
        saveTime(mediaPlayer.getCurrentPosition());
    }

    private void saveTime(int currentTime) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("current_time", currentTime);
        // Each save passes the listening id with the position, and select(id) in onPrepared reads
        // it back on the next visit.
        learningPathDao4.insert(map);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses and saves only while audio is playing; a paused player already
        // saved its position when it was clicked.
        if (isPrepared && mediaPlayer.isPlaying()) {
            pausePlay();
        }
    }

    @Override
    protected void onDestroy() {
        // Release runs whether or not preparation ever finished.
        mediaPlayer.release();
        super.onDestroy();
    }
}
