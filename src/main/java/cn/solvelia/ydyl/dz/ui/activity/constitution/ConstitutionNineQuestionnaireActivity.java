/*
 * Runs the hub screen for a nine-type constitution questionnaire. It shows a Gallery of nine
 * entries, each with its status (untested, matched or not matched) and how many of its questions
 * are answered. init reads each type's question ids from zytzbs_sstz and counts answered and
 * unanswered rows in zytzbs_question. findYestz() loads every answer into a map, and initCount
 * turns complete groups into converted scores and categories. Tapping an entry that still has
 * unanswered questions opens ConstitutionChooseActivity with the type number, and an OK result
 * reruns the same load sequence and installs a fresh gallery adapter.
 */
package cn.solvelia.ydyl.dz.ui.activity.constitution;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.database.DatabaseHelperZytzbs;
import cn.solvelia.ydyl.dz.model.ZytzbsQuestion;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 九种体质测试主画面
 *
 */
public class ConstitutionNineQuestionnaireActivity extends BaseActivity implements OnItemClickListener, ViewSwitcher.ViewFactory {

    public static String dbName = "zytzbs.db";
    @SuppressWarnings("unused")
    private static String DATABASE_PATH = "/data/data/cn.solvelia.shmh.dz/databases/";

    private Gallery gallery;

    /**
     * Scratch lists. findYestz(List) and findNotzs append to these fields and return the same list
     * objects, so callers must clear them between uses.
     */
    private List<ZytzbsQuestion> qusetioncommon = new ArrayList<ZytzbsQuestion>();
    private List<ZytzbsQuestion> qusetion = new ArrayList<ZytzbsQuestion>();

    /**
     * Question ids of each type, filled by findid in ascending qid order. Every per-type array in
     * this class uses the same index order: 0 qx, 1 yx, 2 yx2, 3 ts, 4 sr, 5 xy, 6 qy, 7 tb, 8 ph.
     */
    private List<Integer> qxz = new ArrayList<Integer>();
    private List<Integer> yxz = new ArrayList<Integer>();
    private List<Integer> yxz2 = new ArrayList<Integer>();
    private List<Integer> tsz = new ArrayList<Integer>();
    private List<Integer> srz = new ArrayList<Integer>();
    private List<Integer> xyz = new ArrayList<Integer>();
    private List<Integer> qyz = new ArrayList<Integer>();
    private List<Integer> tbz = new ArrayList<Integer>();
    private List<Integer> phz = new ArrayList<Integer>();
    /**
     * Converted score per type in the shared index order. A type that is not fully answered holds
     * a negative value here, or NaN if it has no ids.
     */
    Float[] zhf = new Float[9];

    private SQLiteDatabase sqliteDatabase;
    private Button btn_back;
    private TextView tv_jztz_explain;
    private TextView tv_jztz_lenb;
    private TextView tv_jztz_kscs;
    private String[] titles;
    private String[] explain;

    /**
     * These counters hold the number of unanswered questions per type. A count above zero is what
     * lets an entry open and keeps its first image.
     */
    private int qxzt;//气虚质题目
    private int yxzt;//阳虚质题目
    private int yxz2t;//阴虚质题目
    private int tszt;//痰湿质题目
    private int srzt;//湿热质题目
    private int xyzt;//血瘀质题目
    private int qyzt;//气郁质题目
    private int tbzt;//特禀质题目
    private int phzt;//平和质题目
    private int cate;
    private int currentQuestion;
    /**
     * Category per type: 0 means not yet scored, 1 means the score reached 40, and 2 means it
     * scored from 0 to under 40. glideevent picks the status text from this value.
     */
    private int[] cates = new int[9];
    private int[] pus = new int[9];
    /**
     * qid to selected answer, with 0 meaning unanswered. It is filled by findYestz at the start
     * and again after each returned test.
     */
    private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
    /**
     * The gallery position last reported by onItemSelected. click, glideevent and onActivityResult
     * all index by it, so a result is recorded against whatever entry is selected when it returns.
     */
    private int selectedPosition;

    private Integer[] mImageIds = {
            R.drawable.ic_jztz_qxq,
            R.drawable.ic_jztz_yxq,
            R.drawable.ic_jztz_yinxq,
            R.drawable.ic_jztz_tsq,
            R.drawable.ic_jztz_srq,
            R.drawable.ic_jztz_xyq,
            R.drawable.ic_jztz_qyq,
            R.drawable.ic_jztz_tbq,
            R.drawable.ic_jztz_phq

    };
    private Integer[] mImageIdsh = {
            R.drawable.ic_jztz_qxh,
            R.drawable.ic_jztz_yxh,
            R.drawable.ic_jztz_yinxh,
            R.drawable.ic_jztz_tsh,
            R.drawable.ic_jztz_srh,
            R.drawable.ic_jztz_xyh,
            R.drawable.ic_jztz_qyh,
            R.drawable.ic_jztz_tbh,
            R.drawable.ic_jztz_phh,
    };
    /**
     * Totals shown after the slash in the progress text. They are fixed per type and are not read
     * from the database lists.
     */
    private int[] subjamou = {8, 7, 8, 8, 6, 7, 7, 7, 8};
    /**
     * Number of answered questions per type, set by init and compared by initCount against each id
     * list size.
     */
    private int[] zguoti = new int[9];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWidget looks up views, and the widgets must exist
        // before initDate, whose selection listener writes into them.
        setContentView(R.layout.activity_constitution_jztz);

        initWidget();
        initDate();

    }

    private void initWidget() {
        titles = getResources().getStringArray(R.array.constitution_tz);
        explain = getResources().getStringArray(R.array.constitution_explain);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(myOnClickListener);
        tv_jztz_explain = (TextView) findViewById(R.id.tv_jztz_explain);
        tv_jztz_lenb = (TextView) findViewById(R.id.tv_jztz_lenb);
        tv_jztz_kscs = (TextView) findViewById(R.id.tv_jztz_kscs);
        tv_jztz_kscs.setOnClickListener(mOnClickListener);
        gallery = (Gallery) findViewById(R.id.gallery);
    }

    /**
     * initCount reads zguoti, which init fills, and map, which findYestz fills, so the order here
     * matters. initglide comes last so its adapter sees the final counts.
     */
    private void initDate() {
        init();
        findYestz();
        initCount();
        initglide();
    }

    //滑动事件
    private void initglide() {
        gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
                // With nine gallery items, position % 9 equals position itself, so explain must
                // hold at least nine entries.
                tv_jztz_explain.setText(explain[position % mImageIds.length]);

                selectedPosition = position;
                // Every position from 0 to 8 takes the same path, so any selection refreshes both
                // status texts.
                if (selectedPosition == 0) {
                    glideevent();
                } else if (selectedPosition == 1) {
                    glideevent();
                } else if (selectedPosition == 2) {
                    glideevent();
                } else if (selectedPosition == 3) {
                    glideevent();
                } else if (selectedPosition == 4) {
                    glideevent();
                } else if (selectedPosition == 5) {
                    glideevent();
                } else if (selectedPosition == 6) {
                    glideevent();
                } else if (selectedPosition == 7) {
                    glideevent();
                } else if (selectedPosition == 8) {
                    glideevent();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // 使用自定义的图片适配器
        gallery.setAdapter(new ImageAdapter(this, mImageIds.length));
        gallery.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                click();
            }
        });
        // On first launch currentQuestion is still 0, so the gallery opens on the second entry.
        // After a result whose pu is 3, it selects position 2.
        if (currentQuestion == 0) {
            gallery.setSelection(1);
        } else {
            gallery.setSelection(currentQuestion - 1);
        }


    }

    private void glideevent() {
        // If cates holds any value other than 0, 1 or 2, the status text keeps its previous
        // content.
        if (cates[selectedPosition % mImageIds.length] == 0) {
            tv_jztz_kscs.setText(getString(R.string.constitution_begintest));
        } else if (cates[selectedPosition % mImageIds.length] == 1) {
            tv_jztz_kscs.setText(getString(R.string.constitution_consequence_belong) + titles[selectedPosition % mImageIds.length]);
        } else if (cates[selectedPosition % mImageIds.length] == 2) {
            tv_jztz_kscs.setText(getString(R.string.constitution_consequence_notbelong) + titles[selectedPosition % mImageIds.length]);
        }

        // For example, position 0 with 5 answered questions shows the completed label followed by
        // 5/8题.
        tv_jztz_lenb.setText(getString(R.string.constitution_already_complete) + zguoti[selectedPosition % mImageIds.length] + "/" + subjamou[selectedPosition % mImageIds.length] + "题");
    }

    //跳转事件
    private void clickseed(int m) {
        // m is the 1-based type number, which is the gallery position plus one. onActivityResult
        // ignores the request code 10 and checks only the result code.
        Bundle bund = new Bundle();
        bund.putInt("tz", m);
        Intent intent = new Intent(this, ConstitutionChooseActivity.class);
        intent.putExtras(bund);
        startActivityForResult(intent, 10);
    }

    //判断跳转
    private void click() {
        // Each entry opens its test only while its unanswered count is positive, so a finished
        // type cannot be reopened from here. This handler serves both gallery taps and the
        // start-test text.
        if (selectedPosition == 0) {
            if (qxzt > 0) {
                clickseed(1);
            }
        } else if (selectedPosition == 1) {
            if (yxzt > 0) {
                clickseed(2);
            }
        } else if (selectedPosition == 2) {
            if (yxz2t > 0) {
                clickseed(3);
            }
        } else if (selectedPosition == 3) {
            if (tszt > 0) {
                clickseed(4);
            }
        } else if (selectedPosition == 4) {
            // 湿热质 opens only while more than one of its questions is unanswered. One remaining
            // unanswered question counts as finished here: it is the other sex's.
            if (srzt - 1 > 0) {
                clickseed(5);
            }
        } else if (selectedPosition == 5) {
            if (xyzt > 0) {
                clickseed(6);
            }
        } else if (selectedPosition == 6) {
            if (qyzt > 0) {
                clickseed(7);
            }
        } else if (selectedPosition == 7) {
            if (tbzt > 0) {
                clickseed(8);
            }
        } else if (selectedPosition == 8) {
            // The ninth type stays locked until every other type has no unanswered questions left,
            // with 湿热质 allowed its one leftover, and it still has unanswered questions of its own.
            if (qyzt == 0 && tbzt == 0 && xyzt == 0 && srzt - 1 == 0 && tszt == 0 && yxz2t == 0 && yxzt == 0 && qxzt == 0 && phzt > 0) {
                clickseed(9);
            }
        }

    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            click();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // Both extras are read without checks, so the returning activity must always put
                // "cate" and "pu" into its OK result.
                cate = data.getExtras().getInt("cate");
                currentQuestion = data.getExtras().getInt("pu");
                // Any cate other than 1 or 2 leaves the stored category as it was. initCount,
                // which runs just below, may overwrite it again with the computed category.
                if (cate == 1 || cate == 2) {
                    cates[selectedPosition] = cate;
                }
                if (currentQuestion != 0) {
                    // pus stores the returned question position minus one. The same pu value also
                    // positions the gallery in initglide.
                    pus[selectedPosition] = currentQuestion - 1;
                }

                // init and initCount must run before initglide because the new adapter reads the
                // refreshed counts and categories. The answer map is reloaded before initCount.
                init();
                findYestz();
                initCount();
                initglide();
                break;
        }
    }

    /**
     * Counts answered and unanswered questions for each of the nine types, looking each one up by
     * its Chinese name in zytzbs_sstz. A name that matches no rows gives an empty id list and
     * counts of 0.
     */
    private void init() {

        //九种体质数据加工处理
        String qx = "气虚质";
        qxz = findid(qx);//气虚质
        String yx = "阳虚质";
        yxz = findid(yx);//阳虚质
        String yx2 = "阴虚质";
        yxz2 = findid(yx2);//阴虚质
        String ts = "痰湿质";
        tsz = findid(ts);//痰湿质
        String sr = "湿热质";
        srz = findid(sr);//湿热质
        String xy = "血瘀质";
        xyz = findid(xy);//血瘀质
        String qy = "气郁质";
        qyz = findid(qy);//气郁质
        String tb = "特禀质";
        tbz = findid(tb);//特禀质
        String ph = "平和质";
        phz = findid(ph);//平和质


        // Because findYestz(List) returns the shared field itself, the clear below is what stops
        // the next type's count from including these rows. For example, without it, 8 answered qx
        // rows plus 3 yx rows would report 11 for yx.
        qusetioncommon = findYestz(qxz);//查询已答气虚质题目
        if (qusetioncommon.size() > 0 && qusetioncommon != null) {
            zguoti[0] = qusetioncommon.size();
            qusetioncommon.clear();
        } else {
            zguoti[0] = 0;
        }


        qusetioncommon = findYestz(yxz);//查询已答阳虚质题目
        if (qusetioncommon.size() > 0 && qusetioncommon != null) {
            zguoti[1] = qusetioncommon.size();
            qusetioncommon.clear();
        } else {
            zguoti[1] = 0;
        }
        qusetioncommon = findYestz(yxz2);//查询已答阴虚质题目
        if (qusetioncommon.size() > 0 && qusetioncommon != null) {
            zguoti[2] = qusetioncommon.size();
            qusetioncommon.clear();
        } else {
            zguoti[2] = 0;
        }
        qusetioncommon = findYestz(tsz);//查询已答痰湿质题目
        if (qusetioncommon.size() > 0 && qusetioncommon != null) {
            zguoti[3] = qusetioncommon.size();
            qusetioncommon.clear();
        } else {
            zguoti[3] = 0;
        }
        qusetioncommon = findYestz(srz);//查询已答湿热质题目
        if (qusetioncommon.size() > 0 && qusetioncommon != null) {
            zguoti[4] = qusetioncommon.size();
            qusetioncommon.clear();
        } else {
            zguoti[4] = 0;
        }
        qusetioncommon = findYestz(xyz);//查询已答血瘀质题目
        if (qusetioncommon.size() > 0 && qusetioncommon != null) {
            zguoti[5] = qusetioncommon.size();
            qusetioncommon.clear();
        } else {
            zguoti[5] = 0;
        }
        qusetioncommon = findYestz(qyz);//查询已答气郁质题目
        if (qusetioncommon.size() > 0 && qusetioncommon != null) {
            zguoti[6] = qusetioncommon.size();
            qusetioncommon.clear();
        } else {
            zguoti[6] = 0;
        }
        qusetioncommon = findYestz(tbz);//查询已答特禀质题目
        if (qusetioncommon.size() > 0 && qusetioncommon != null) {
            zguoti[7] = qusetioncommon.size();
            qusetioncommon.clear();
        } else {
            zguoti[7] = 0;
        }
        qusetioncommon = findYestz(phz);//查询已答平和质题目
        if (qusetioncommon.size() > 0 && qusetioncommon != null) {
            zguoti[8] = qusetioncommon.size();
            qusetioncommon.clear();
        } else {
            zguoti[8] = 0;
        }

        // findNotzs also returns its shared field, so each clear resets the list before the next
        // type is counted.
        qusetion = findNotzs(qxz);//查询未答气虚质题目
        if (qusetion != null) {
            qxzt = qusetion.size();
            qusetion.clear();
        }
        qusetion = findNotzs(yxz);//查询未答阳虚质题目
        if (qusetion != null) {
            yxzt = qusetion.size();
            qusetion.clear();
        }

        qusetion = findNotzs(yxz2);//查询未答阴虚质题目
        if (qusetion != null) {
            yxz2t = qusetion.size();
            qusetion.clear();
        }
        qusetion = findNotzs(tsz);//查询未答痰湿质题目
        if (qusetion != null) {
            tszt = qusetion.size();
            qusetion.clear();
        }
        qusetion = findNotzs(srz);//查询未答湿热质题目
        if (qusetion != null) {
            srzt = qusetion.size();
            qusetion.clear();
        }
        qusetion = findNotzs(xyz);//查询未答血瘀质题目
        if (qusetion != null) {
            xyzt = qusetion.size();
            qusetion.clear();
        }
        qusetion = findNotzs(qyz);//查询未答气郁质题目
        if (qusetion != null) {
            qyzt = qusetion.size();
            qusetion.clear();
        }
        qusetion = findNotzs(tbz);//查询未答特禀质题目
        if (qusetion != null) {
            tbzt = qusetion.size();
            qusetion.clear();
        }
        qusetion = findNotzs(phz);//查询未答平和质题目
        if (qusetion != null) {
            phzt = qusetion.size();
            qusetion.clear();
        }

    }
    /**
     * Builds the nine gallery cells. Each cell's image is chosen once, from the unanswered counts
     * at the moment the cell is first built.
     */
    public class ImageAdapter extends BaseAdapter {

        private int mGalleryItemBackground;
        private HashMap<Integer, View> mViewMaps;
        private int mCount;
        private LayoutInflater mInflater;

        public ImageAdapter(Context c, int count) {
            mCount = count;
            // Maps a position to its inflated view, so each cell is inflated once per adapter and
            // convertView is never reused.
            mViewMaps = new HashMap<Integer, View>(mCount);
            mInflater = LayoutInflater.from(ConstitutionNineQuestionnaireActivity.this);
        }

        public int getCount() {
            // Always reports nine items, whatever count was passed in, so positions stay between 0
            // and 8.
            return 9;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A cached view keeps the image it was given when built. Later count changes show up
            // only through a new adapter.
            View vp = mViewMaps.get(position % mCount);

            if (vp == null) {
                vp = mInflater.inflate(R.layout.item_jztz_main, null);

                ImageView iv = (ImageView) vp
                        .findViewById(R.id.item_gallery_image);
                TextView tv = (TextView) vp.findViewById(R.id.item_gallery_text);
                iv.setBackgroundResource(mGalleryItemBackground);
                mViewMaps.put(position % mCount, vp);

                // Entries with open questions show the mImageIds image, and those without show the
                // matching mImageIdsh image.
                if (position == 0) {
                    if (qxzt > 0) {
                        iv.setImageResource(mImageIds[position % mImageIds.length]);
                    } else {
                        iv.setImageResource(mImageIdsh[position % mImageIds.length]);
                    }
                } else if (position == 1) {
                    if (yxzt > 0) {
                        iv.setImageResource(mImageIds[position % mImageIds.length]);
                    } else {
                        iv.setImageResource(mImageIdsh[position % mImageIds.length]);
                    }
                } else if (position == 2) {
                    if (yxz2t > 0) {
                        iv.setImageResource(mImageIds[position % mImageIds.length]);
                    } else {
                        iv.setImageResource(mImageIdsh[position % mImageIds.length]);
                    }
                } else if (position == 3) {
                    if (tszt > 0) {
                        iv.setImageResource(mImageIds[position % mImageIds.length]);
                    } else {
                        iv.setImageResource(mImageIdsh[position % mImageIds.length]);
                    }
                } else if (position == 4) {
                    // This uses the same rule as click: 湿热质 counts as done when one unanswered
                    // question remains.
                    if (srzt - 1 > 0) {
                        iv.setImageResource(mImageIds[position % mImageIds.length]);
                    } else {
                        iv.setImageResource(mImageIdsh[position % mImageIds.length]);
                    }
                } else if (position == 5) {
                    if (xyzt > 0) {
                        iv.setImageResource(mImageIds[position % mImageIds.length]);
                    } else {
                        iv.setImageResource(mImageIdsh[position % mImageIds.length]);
                    }
                } else if (position == 6) {
                    if (qyzt > 0) {
                        iv.setImageResource(mImageIds[position % mImageIds.length]);
                    } else {
                        iv.setImageResource(mImageIdsh[position % mImageIds.length]);
                    }
                } else if (position == 7) {
                    if (tbzt > 0) {
                        iv.setImageResource(mImageIds[position % mImageIds.length]);
                    } else {
                        iv.setImageResource(mImageIdsh[position % mImageIds.length]);
                    }
                } else if (position == 8) {
                    // The ninth cell has three states: open (all other types done and its own
                    // questions remain), ic_jztz_phtzh once its own questions are all answered,
                    // and the mImageIdsh image while it is still locked.
                    if (qyzt == 0 && tbzt == 0 && xyzt == 0 && srzt - 1 == 0 && tszt == 0 && yxz2t == 0 && yxzt == 0 && qxzt == 0 && phzt > 0) {
                        iv.setImageResource(mImageIds[position % mImageIds.length]);
                    } else if (phzt == 0) {
                        iv.setImageResource(R.drawable.ic_jztz_phtzh);
                    } else {
                        iv.setImageResource(mImageIdsh[position % mImageIds.length]);
                    }
                }
            }

            return vp;
        }

    }

    /*
    * 根据体质查询属于该体质的题号
    * */
    private List<Integer> findid(String tz) {
        // Each call opens its own helper and closes the database on return, and the shared
        // sqliteDatabase field is reassigned every time.
        DatabaseHelperZytzbs dbHelper = new DatabaseHelperZytzbs(this);
        sqliteDatabase = dbHelper.getReadableDatabase();
        // Ids come back ascending. initCount depends on this order for reverse scoring.
        List<Integer> id = new ArrayList<Integer>();
        Cursor cursor = sqliteDatabase
                .rawQuery(
                        "select qid from zytzbs_sstz where tz=? order by qid",
                        new String[]{tz});
        while (cursor.moveToNext()) {
            int qid = cursor.getInt(0);
            id.add(qid);
        }
        cursor.close();
        sqliteDatabase.close();
        return id;
    }

    /*
     * 将所有已答的题号存放到map中
     * */
    private void findYestz() {
        // Presets qids 1 to 61 to 0, so an unanswered question adds nothing to a sum. Answered
        // rows then overwrite their entries.
        for (int i = 1; i <= 61; i++) {
            map.put(i, 0);
        }
        DatabaseHelperZytzbs dbHelper = new DatabaseHelperZytzbs(this);
        sqliteDatabase = dbHelper.getReadableDatabase();
        // This relies on the table's column order: column 0 is the qid and column 4 is the
        // selected answer.
        Cursor cursor = sqliteDatabase
                .rawQuery(
                        "select * from zytzbs_question where selectitem>? order by qid",
                        new String[]{"0"});
        while (cursor.moveToNext()) {
            int qid = cursor.getInt(0);
            String selectitem = cursor.getString(4);
            // Integer.valueOf throws NumberFormatException if the stored answer is not numeric.
            map.put(qid, Integer.valueOf(selectitem));
        }
        cursor.close();
        sqliteDatabase.close();
    }

    /*
     * 未答的题目
     * */
    private List<ZytzbsQuestion> findNotzs(List<Integer> id) {
        // Runs one query per id and keeps only rows whose answer is 0. The result's size is the
        // type's unanswered count, and ids with no row add nothing.
        DatabaseHelperZytzbs dbHelper = new DatabaseHelperZytzbs(this);
        sqliteDatabase = dbHelper.getReadableDatabase();
        for (int i = 0; i < id.size(); i++) {
            Cursor cursor = sqliteDatabase
                    .rawQuery(
                            "select * from zytzbs_question where qid=? and selectitem=? order by qid",
                            new String[]{id.get(i).toString(), "0"});
            while (cursor.moveToNext()) {
                int qid = cursor.getInt(0);
                String tcmquestion = cursor.getString(1);
                String selectitem = cursor.getString(4);

                ZytzbsQuestion zq = new ZytzbsQuestion(qid, tcmquestion, null, selectitem);
                qusetion.add(zq);
            }
            cursor.close();
        }
        sqliteDatabase.close();
        return qusetion;
    }

    /*
     * 已答的题目
     * */
    private List<ZytzbsQuestion> findYestz(List<Integer> id) {
        // Mirrors findNotzs but keeps rows with an answer above 0, appending them to
        // qusetioncommon.
        DatabaseHelperZytzbs dbHelper = new DatabaseHelperZytzbs(this);
        sqliteDatabase = dbHelper.getReadableDatabase();
        for (int i = 0; i < id.size(); i++) {
            Cursor cursor = sqliteDatabase
                    .rawQuery(
                            "select * from zytzbs_question where qid=? and selectitem>? order by qid",
                            new String[]{id.get(i).toString(), "0"});
            while (cursor.moveToNext()) {
                int qid = cursor.getInt(0);
                String tcmquestion = cursor.getString(1);
                String selectitem = cursor.getString(4);

                ZytzbsQuestion zq = new ZytzbsQuestion(qid, tcmquestion, null, selectitem);
                qusetioncommon.add(zq);
            }
            cursor.close();
        }
        sqliteDatabase.close();
        return qusetioncommon;
    }

    private void initCount() {
        int qxzsum = 0;//气虚质总分
        int yxzsum = 0;//阳虚质总分
        int yxz2sum = 0;//阴虚质总分
        int tszsum = 0;//痰湿质总分
        int srzsum = 0;//湿热质总分
        int xyzsum = 0;//血瘀质总分
        int qyzsum = 0;//气郁质总分
        int tbzsum = 0;//特禀质总分
        int phzsum = 0;//平和质总分

        float qxzzh; //气虚质转化分
        float yxzzh; //阳虚质转化分
        float yxz2zh; //阴虚质转化分
        float tszzh; //痰湿质转化分
        float srzzh; //湿热质转化分
        float xyzzh; //血瘀质转化分
        float qyzzh;//气郁质转化分
        float tbzzh;//特禀质转化分
        float phzzh;//平和质转化分
        // A type is summed only when all its questions are answered. Otherwise its sum stays 0,
        // and the formula below yields a negative score that matches neither category.
        if (zguoti[0] == qxz.size()) {
            for (int i = 0; i < qxz.size(); i++) {
                qxzsum = qxzsum + map.get(qxz.get(i));
            }
        }

        if (zguoti[1] == yxz.size()) {
            for (int i = 0; i < yxz.size(); i++) {
                yxzsum = yxzsum + map.get(yxz.get(i));
            }
        }

        if (zguoti[2] == yxz2.size()) {
            for (int i = 0; i < yxz2.size(); i++) {
                yxz2sum = yxz2sum + map.get(yxz2.get(i));
            }
        }

        if (zguoti[3] == tsz.size()) {
            for (int i = 0; i < tsz.size(); i++) {
                tszsum = tszsum + map.get(tsz.get(i));
            }
        }

        // 湿热质每种性别答 6 题，另一性别的题为 0
        if (zguoti[4] == srz.size() - 1) {
            for (int i = 0; i < srz.size(); i++) {
                srzsum = srzsum + map.get(srz.get(i));
            }
        }

        if (zguoti[5] == xyz.size()) {
            for (int i = 0; i < xyz.size(); i++) {
                xyzsum = xyzsum + map.get(xyz.get(i));
            }
        }

        if (zguoti[6] == qyz.size()) {
            for (int i = 0; i < qyz.size(); i++) {
                qyzsum = qyzsum + map.get(qyz.get(i));
            }
        }

        if (zguoti[7] == tbz.size()) {
            for (int i = 0; i < tbz.size(); i++) {
                tbzsum = tbzsum + map.get(tbz.get(i));
            }
        }
        if (zguoti[8] == phz.size()) {
            for (int i = 0; i < phz.size(); i++) {
                int j;
                // 平和质第2、3、4、5、7、8题反向计分
                if (i == 1 || i == 2 || i == 3 || i == 4 || i == 6 || i == 7) {
                    j = 6 - map.get(phz.get(i));
                } else {
                    j = map.get(phz.get(i));
                }
                phzsum = phzsum + j;
            }
        }

        // The raw sum of n answers, each from 1 to 5, maps onto 0 to 100. For example, 8 questions
        // all answered 3 give (24 − 8) / 8 / 4 × 100 = 50. An unfinished type with sum 0 gives
        // −25, and an empty id list gives 0/0 = NaN.
        phzzh = ((float) (phzsum - phz.size()) / phz.size() / 4.0F) * 100.0F;
        qxzzh = ((float) (qxzsum - qxz.size()) / qxz.size() / 4.0F) * 100.0F;
        yxzzh = ((float) (yxzsum - yxz.size()) / yxz.size() / 4.0F) * 100.0F;
        yxz2zh = ((float) (yxz2sum - yxz2.size()) / yxz2.size() / 4.0F) * 100.0F;
        tszzh = ((float) (tszsum - tsz.size()) / tsz.size() / 4.0F) * 100.0F;
        xyzzh = ((float) (xyzsum - xyz.size()) / xyz.size() / 4.0F) * 100.0F;
        qyzzh = ((float) (qyzsum - qyz.size()) / qyz.size() / 4.0F) * 100.0F;
        tbzzh = ((float) (tbzsum - tbz.size()) / tbz.size() / 4.0F) * 100.0F;
        // 湿热质 divides by srz.size() − 1 because each sex answers six of its seven questions. With
        // 7 ids, n is 6, and a sum of 18 gives (18 − 6) / 6 / 4 × 100 = 50.
        srzzh = ((float) (srzsum - (srz.size() - 1)) / (srz.size() - 1) / 4.0F) * 100.0F;

        zhf[0] = qxzzh;
        zhf[1] = yxzzh;
        zhf[2] = yxz2zh;
        zhf[3] = tszzh;
        zhf[4] = srzzh;
        zhf[5] = xyzzh;
        zhf[6] = qyzzh;
        zhf[7] = tbzzh;
        zhf[8] = phzzh;
        // Scores of 40 or more become category 1, and scores from 0 up to 40 become category 2.
        // Negative and NaN scores fail both tests, so cates keeps its earlier value, for example 0
        // on first load or one set from a result.
        for (int i = 0; i <= 8; i++) {
            if (zhf[i] >= 40.0F) {
                cate = 1;
                cates[i] = cate;
            }
            if (zhf[i] >= 0.0F && zhf[i] < 40.0F) {
                cate = 2;
                cates[i] = cate;
            }
        }
        // Writes the nine categories to standard output as one run of digits, for example
        // "cates000000000" before any type is scored.
        System.out.println("cates" + cates[0] + cates[1] + cates[2] + cates[3] + cates[4] + cates[5] + cates[6] + cates[7] + cates[8]);

    }


    /*
     * 点击 back的click事件
     */
    private OnClickListener myOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            // Returns RESULT_OK to the caller with no data, the same result the hardware back key
            // sends.
            setResult(RESULT_OK);
            finish();

        }
    };


    @Override
    public View makeView() {
        // Supplies a black, full-size ImageView that scales its image with FIT_CENTER for a
        // ViewSwitcher that uses this activity as its factory.
        ImageView i = new ImageView(this);
        i.setBackgroundColor(Color.BLACK);
        i.setScaleType(ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return i;
    }

    private int curruntPos = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the last clicked position in curruntPos. The gallery uses its own anonymous click
        // listener, so it does not route clicks here.
        if (curruntPos != position) {
            curruntPos = position;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // setResult must come before finish for the caller to receive RESULT_OK. The key event
            // is then still passed on to super.onKeyDown.
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
