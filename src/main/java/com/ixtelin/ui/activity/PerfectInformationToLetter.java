/*
 * Shows the current user's profile as a list of labelled rows, lets each row be changed through a
 * picker or text dialog, and uploads the changes in one request. onCreate reads the user from the
 * application and fills every row from the user object and the option cache. It also gives each
 * row a click handler that opens a dialog. Picker results come back through the shared onComplete
 * listener, keyed by a flag string, and are held in per-field members. uploadMyInfoRequest turns
 * those members into an UploadMyInfoRequest, and the HttpCallback methods show a loading dialog,
 * report the outcome and close the screen on success.
 */
package com.ixtelin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.StyleRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.ReloadLettersEvent;
import com.ixtelin.holder.ToggleState;
import com.ixtelin.model.IdNamePair;
import com.ixtelin.model.User;
import com.ixtelin.model.request.UploadMyInfoRequest;
import com.ixtelin.model.response.UploadMyInfoResponse;
import com.ixtelin.profile.ProfileOptionCache;
import com.ixtelin.ui.BCBaseActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.widget.dialog.PickerDialog;
import com.ixtelin.widget.dialog.SignatureDialog;
import com.ixtelin.widget.dialog.TagSelectDialog;
import com.ixtelin.widget.AutoChangeLinesViewGroup;
import com.ixtelin.widget.viewflow.InfomationItemView;

import agent.core.SessionAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善资料页面(信)
 */
public class PerfectInformationToLetter extends BCBaseActivity implements HttpCallback {

    /**
     * The sixteen row views below are looked up in onCreate and each shows a key label and a value
     * through setKeyValue; most fall back to pleaseWrite when the user has nothing stored for that
     * field.
     */
    private InfomationItemView nickNameView;                 //昵称view
    private InfomationItemView heightView;                   //身高view
    private InfomationItemView weightView;                   //体重view
    private InfomationItemView educationView;                //文化程度view
    private InfomationItemView workView;                     //职业view
    private InfomationItemView incomeView;                   //收入view
    private InfomationItemView houseStateView;               //住房状况view
    private InfomationItemView sexView;                      //婚前性行为view
    private InfomationItemView bloodView;                    //血型view
    private InfomationItemView marriageView;                 //婚姻状况view
    private InfomationItemView likeOppisitionView;           //我喜欢的异性类型view
    private InfomationItemView childView;                    //孩子view
    private InfomationItemView otherSpaceLove;               //异地恋view
    private InfomationItemView partentView;                  //父母同住view
    private InfomationItemView charmView;                    //身材View
    private InfomationItemView monologueView;                //个性签名View
    /**
     * Clicking this row opens the tag dialog; chosen tags are drawn into auto_tags_Layout, and
     * tv_tags_des is visible only while there are no tag names to draw.
     */
    private RelativeLayout rl_auto_tags_add;
    private TextView tv_tags_des;
    private AutoChangeLinesViewGroup auto_tags_Layout;

    /**
     * Holds the most recently opened picker; every row click replaces it with a fresh instance,
     * and every picker reports back through the same onComplete listener.
     */
    private PickerDialog changeInfomation;

    /**
     * The current user from the application; the tag list and signature are written into it
     * directly as they are edited, while picker choices stay in the members below until upload.
     */
    private User user;

    /**
     * Set only by picker results for the nickname, height and weight rows; empty means "not
     * changed on this screen", in which case uploadMyInfoRequest sends null for that field.
     */
    private String valueNickName;                          //昵称值
    private String valueHeight;                            //身高值
    private String valueWeight;                            //体重值

    /**
     * Turns true when uploadMyInfoRequest finds any field to send, or when a non-blank signature
     * is entered; no code in this class sets it back to false, so once true it stays true while
     * the activity lives.
     */
    private boolean isUpload = false;                     //是否允许上传，判断有没有完善资料

    private Button saveButton;                         //保存键

    /**
     * Placeholder for empty rows; it must be loaded before the set* helpers run, which is why
     * onCreate assigns it just before calling them.
     */
    private String pleaseWrite;                          //设置默认的字符

    private LayoutInflater inflater;

    /**
     * Picker selections made on this screen; each stays null until its picker returns an
     * IdNamePair. Null makes uploadMyInfoRequest send null for that field, otherwise the id is
     * parsed to an Integer there and the name is shown in the row.
     */
    private IdNamePair mIdNamePairXL;
    private IdNamePair mIdNamePairWork;
    /**
     * Filled only by the role picker, which the work row opens in place of the work picker when
     * the application reports test mode.
     */
    private IdNamePair mIdNamePairRole;
    private IdNamePair mIdNamePairSex;
    private IdNamePair mIdNamePairBlood;
    private IdNamePair mIdNamePairMarriage;
    private IdNamePair mIdNamePairIncome;
    private IdNamePair mIdNamePairHousing;
    private IdNamePair mIdNamePairOpposite;//我喜欢的异性类型
    private IdNamePair mIdNamePairOtherLove;//异地恋
    private IdNamePair mIdNamePairFather;// 父母同住
    private IdNamePair mIdNamePairChild;//孩子
    private IdNamePair mIdNamePairCharm;//身材

    /**
     * Option lists used to turn stored ids into display names for the rows and the tag area.
     */
    private ProfileOptionCache pool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏右侧图标
        setIsInitViewShowMenu(false);
        // The menu flag is set first, so it is already in place while the base activity runs its
        // own onCreate.
        super.onCreate(savedInstanceState);

        // Loaded before any row is filled, because most set* helpers and setInfoTags read their
        // option lists from it; only height, weight, nickname and signature do not.
        pool = ProfileOptionCache.getInstance(this);
        this.setContentView(LayoutIds.activity_perfect_information_letter);
        user = BCApplication.getInstance().getCurrentUser();
        // Without a current user the screen only shows a network toast and stops here, so no
        // listeners, title actions or row values are set up.
        if (null == user) {
            AppUtils.showShortToast("" + getString(StringRes.str_network_b));
            return;
        }
        //标题
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.action_bar_fragment);
        actionBarFragment.setTitle("" + getString(StringRes.mine_edit_data));
        actionBarFragment.setTitleAppearance(StyleRes.title_bar_center);
        // The back arrow logs a "btnBack" event and closes without saving; picks held in this
        // activity's members are discarded.
        actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View v) {
                SessionAgent.sendEvent(mContext, "btnBack");
                finish();
            }
        });
        // The title-bar save text and the bottom save button both end in the same
        // uploadMyInfoRequest call.
        actionBarFragment.setRightText(StringRes.str_save, new ActionBarFragment.RightClickListener() {

            @Override
            public void onClick(View v) {
                uploadMyInfoRequest();
            }
        });
        actionBarFragment.setRightTextAppearance(StyleRes.title_bar_right_btn_style);
        actionBarFragment.setRightMargin(AppUtils.dpToPx(13.33f));
        actionBarFragment.setRightVisibility(View.VISIBLE);

        // Every view is looked up before any listener or set* helper touches it; findViewById
        // returns null for an id missing from the layout, which would fail at the first
        // setKeyValue.
        nickNameView = (InfomationItemView) findViewById(ViewIds.nick_name_item_view);
        heightView = (InfomationItemView) findViewById(ViewIds.height_item_view);
        weightView = (InfomationItemView) findViewById(ViewIds.weight_item_view);
        educationView = (InfomationItemView) findViewById(ViewIds.education_item_view);
        workView = (InfomationItemView) findViewById(ViewIds.work_item_view);
        incomeView = (InfomationItemView) findViewById(ViewIds.income_item_view);
        houseStateView = (InfomationItemView) findViewById(ViewIds.house_state_item_view);
        sexView = (InfomationItemView) findViewById(ViewIds.sex_item_view);
        bloodView = (InfomationItemView) findViewById(ViewIds.blood_item_view);
        marriageView = (InfomationItemView) findViewById(ViewIds.marriage_item_view);
        likeOppisitionView = (InfomationItemView) findViewById(ViewIds.like_oppisition_item_view);
        childView = (InfomationItemView) findViewById(ViewIds.child_item_view);
        otherSpaceLove = (InfomationItemView) findViewById(ViewIds.other_space_live_item_view);
        partentView = (InfomationItemView) findViewById(ViewIds.partent_item_view);
        charmView = (InfomationItemView) findViewById(ViewIds.charm_item_view);
        monologueView = (InfomationItemView) findViewById(ViewIds.monologue_item_view);
        rl_auto_tags_add = (RelativeLayout) findViewById(ViewIds.rl_auto_tags_add);
        tv_tags_des = (TextView) findViewById(ViewIds.tv_tags_des);
        auto_tags_Layout = (AutoChangeLinesViewGroup) findViewById(ViewIds.auto_tags);


        // Kept for setInfoTags, which inflates one item view per tag name.
        inflater = getLayoutInflater();

        rl_auto_tags_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets "1" and the user's current tag ids; its result replaces the
                // user's tag list and redraws the tag area, and that same list is what
                // uploadMyInfoRequest later sends.
                TagSelectDialog dialog = TagSelectDialog.newInstance("1", user.getListDisposition());
                dialog.setListener(new TagSelectDialog.OnTagsSelectedListener() {
                    @Override
                    public void onSelectTypeClick(ArrayList<String> selected) {
                        if (null != user) {
                            user.setListDisposition(selected);
                            setInfoTags(inflater, selected);
                        }
                    }
                });
                dialog.showDialog(getSupportFragmentManager(), PerfectInformationToLetter.this);
            }
        });

        saveButton = (Button) findViewById(ViewIds.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom button logs "sureSaveClick" before uploading; the title-bar save text
                // does not log an event.
                SessionAgent.sendEvent(mContext, "sureSaveClick");
                uploadMyInfoRequest();
            }
        });


        if (null != user) {
            // pleaseWrite is loaded before the set* helpers below, since they use it as the
            // fallback text.
            pleaseWrite = getString(StringRes.please_write);
            setHeight();
            setWeight();
            setEducation();
            setIncome();
            setBlood();
            setCharm();
            setMarriageState();
            setLoveOtherSpace();
            setHouseState();
            setLikeType();
            setNickName();
            setChild();
            setParent();
            setSex();
            setWork();
            setUserMonologue();
            // Tags are drawn from the user's stored list, with the inflater loaded above.
            setInfoTags(inflater, user.getListDisposition());
        }

        /**
         * 身材
         */
        charmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker gets its flag, the previous pick from this screen (null until one is
                // made) and the user's stored value; onComplete matches the flag to decide which
                // member and row to update. The listener is attached right after show.
                changeInfomation = PickerDialog.newChangeInstance("change_charm_flag",
                        mIdNamePairCharm, user.getCharm());
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });
        /**
         * 父母同住
         */
        partentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Parent-living picker; its result lands in mIdNamePairFather under
                // change_liverel_flag.
                changeInfomation = PickerDialog.newChangeInstance("change_liverel_flag",
                        mIdNamePairFather, user.getParentsLiveWith());
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });
        /**
         * 异地恋
         */
        otherSpaceLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Long-distance picker; its result lands in mIdNamePairOtherLove under
                // change_other_love_flag.
                changeInfomation = PickerDialog.newChangeInstance("change_other_love_flag",
                        mIdNamePairOtherLove, user.getYiDiLian());
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });
        /**
         * 孩子
         */
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Child-status picker; its result lands in mIdNamePairChild under change_ch_flag.
                changeInfomation = PickerDialog.newChangeInstance("change_ch_flag",
                        mIdNamePairChild, user.getChildStatus());
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });
        /**
         * 喜欢异性的类型
         */
        likeOppisitionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preferred-type picker; its result lands in mIdNamePairOpposite under
                // change_love_opposite_flag.
                changeInfomation = PickerDialog.newChangeInstance("change_love_opposite_flag",
                        mIdNamePairOpposite, user.getiLikeType());
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });


        /**
         * 婚姻状况
         */
        marriageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marital-status picker; its result lands in mIdNamePairMarriage under
                // change_marr_flag.
                changeInfomation = PickerDialog.newChangeInstance("change_marr_flag",
                        mIdNamePairMarriage, user.getMaritalStatus());
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });
        //血型监听
        bloodView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // The blood type is passed as a string, the same key form setBlood builds with +
                // "" for its lookup.
                changeInfomation = PickerDialog.newChangeInstance("change_blood_flag",
                        mIdNamePairBlood, String.valueOf(user.getBloodType()));
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });
        //婚前性行为
        sexView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // Premarital picker; its result lands in mIdNamePairSex under change_sex_flag.
                changeInfomation = PickerDialog.newChangeInstance("change_sex_flag",
                        mIdNamePairSex, user.getPremaritalSex());
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });
        //昵称的监听
        nickNameView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // The nickname picker gets only its flag, so no current name is passed in as a
                // preset.
                changeInfomation = PickerDialog.newInstance("change_nick_flag");
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });
        //身高监听
        heightView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // presetHeight starts from the session value but is replaced whenever a user is
                // present. For example, gender 0 with stored "0" gives "170", and gender 1 with
                // stored "158" gives "158".
                String presetHeight = valueHeight;
                if (null != user) {
                    // The preset shown in the picker is 170 when gender is 0 and 160 otherwise,
                    // and applies only when the stored height is blank or "0". The session value
                    // changes only when a value is picked in the dialog.
                    if (user.getGender() == 0) { //证明是男生
                        presetHeight = (InputUtils.isBlankText(user.getHeight()) || user.getHeight().equals("0")) ? "170" : user.getHeight();
                    } else {
                        presetHeight = (InputUtils.isBlankText(user.getHeight()) || user.getHeight().equals("0")) ? "160" : user.getHeight();
                    }
                }
                // No option pair is passed because height is a free value; the result comes back
                // as a String under change_height_flag.
                changeInfomation = PickerDialog.newChangeInstance("change_height_flag",
                        null, presetHeight);
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);

            }
        });

        //体重监听
        weightView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // For example, gender 1 with a blank stored weight gives "45", and any gender with
                // stored "52" gives "52".
                String presetWeight = valueWeight;
                if (null != user) {
                    // The same rule applies to weight, with presets of 65 and 45. If the picker is
                    // dismissed, valueWeight keeps its previous value.
                    if (user.getGender() == 0) { //证明是男生
                        presetWeight = (InputUtils.isBlankText(user.getWeight()) || user.getWeight().equals("0")) ? "65" : user.getWeight();
                    } else {
                        presetWeight = (InputUtils.isBlankText(user.getWeight()) || user.getWeight().equals("0")) ? "45" : user.getWeight();
                    }
                }
                changeInfomation = PickerDialog.newChangeInstance("change_weight_flag",
                        null, presetWeight);
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });
        //文化程度
        educationView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                changeInfomation = PickerDialog.newChangeInstance("change_xl_flag",
                        mIdNamePairXL, user.getDiploma());
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });
        //职业
        workView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // In test mode the role picker opens under change_role_flag and its result fills
                // mIdNamePairRole while reusing workView; otherwise the work picker fills
                // mIdNamePairWork.
                if (BCApplication.getInstance().isTestMode()) {
                    changeInfomation = PickerDialog.newChangeInstance("change_role_flag",
                            mIdNamePairRole, user.getRole());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setListener(onComplete);
                } else {
                    changeInfomation = PickerDialog.newChangeInstance("change_work_flag",
                            mIdNamePairWork, user.getWork());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setListener(onComplete);
                }
            }
        });
        //收入
        incomeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Income picker; its result lands in mIdNamePairIncome under change_income_flag.
                changeInfomation = PickerDialog.newChangeInstance("change_income_flag",
                        mIdNamePairIncome, user.getIncome());
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });
        //住房状况
        houseStateView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Housing picker; its result lands in mIdNamePairHousing under
                // change_housing_situation_flag.
                changeInfomation = PickerDialog.newChangeInstance("change_housing_situation_flag",
                        mIdNamePairHousing, user.getHouseStatus());
                changeInfomation.show(getSupportFragmentManager(), "dialog");
                changeInfomation.setListener(onComplete);
            }
        });

        /**
         * 个性签名的监听
         */

        monologueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == user) {
                    return;
                }

                // The dialog gets the signature title, the current signature (possibly blank) and
                // 20.
                SignatureDialog dialog = SignatureDialog.newInstance(
                        "" + getString(StringRes.str_personalized_signature),
                        user.getMonologue(), 20);
                dialog.setListener(new SignatureDialog.OnTextConfirmListener() {
                    @Override
                    public void onCallBackText(String signature) {

                        // Blank input is ignored, so a signature cannot be cleared from here. A
                        // non-blank one is stored on the user and sets isUpload itself, because
                        // uploadMyInfoRequest sends the signature without setting that flag.
                        if (!InputUtils.isBlankText(signature)) {
                            user.setMonologue(signature);
                            isUpload = true;
                            setUserMonologue();
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "signedTextDialog");
            }
        });
    }


    /**
     * 修改资料
     */
    private PickerDialog.OnCompleteListener2 onComplete = new PickerDialog.OnCompleteListener2() {
        // The flag tells which row produced value. Nickname, height and weight arrive as Strings;
        // every other flag needs an IdNamePair, and a value of another type is dropped. Each
        // branch only stores the value and relabels its row, and nothing reaches the server until
        // uploadMyInfoRequest.
        @Override
        public void onComplete(String flag, Object value) {

            // A flag matching no branch leaves every member and row unchanged.
            if ("change_nick_flag".equals(flag)) {         //昵称
                if (value != null) {
                    valueNickName = (String) value;
                    if (valueNickName != null) {
                        nickNameView.setKeyValue(getString(StringRes.key_nick_name), valueNickName);
                    }
                }
            } else if ("change_height_flag".equals(flag)) {    //身高
                if (value != null) {
                    // The cast assumes a String; any other type under this flag would throw
                    // ClassCastException.
                    valueHeight = (String) value;
                    if (valueHeight != null) {
                        heightView.setKeyValue(getString(StringRes.key_height), valueHeight);
                    }
                }
            } else if ("change_weight_flag".equals(flag)) {    //体重
                if (value != null) {
                    valueWeight = (String) value;
                    if (valueWeight != null) {
                        // This shows the raw picked value, while setWeight appends the str_jin
                        // suffix when filling the row from the user.
                        weightView.setKeyValue(getString(StringRes.key_weight), valueWeight);
                    }
                }
            } else if ("change_xl_flag".equals(flag)) {        //文化程度
                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairXL = (IdNamePair) value;
                    if (mIdNamePairXL != null) {
                        educationView.setKeyValue(getString(StringRes.key_education), mIdNamePairXL.getName());
                    }
                }
            } else if ("change_work_flag".equals(flag)) {    //职业
                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairWork = (IdNamePair) value;
                    if (mIdNamePairWork != null) {
                        workView.setKeyValue(getString(StringRes.key_work), mIdNamePairWork.getName());
                    }
                }
            } else if ("change_role_flag".equals(flag)) {    //gay

                // The role result relabels workView with the key_role label, so that row shows
                // whichever of work or role was picked last.
                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairRole = (IdNamePair) value;
                    if (mIdNamePairRole != null) {
                        workView.setKeyValue(getString(StringRes.key_role), mIdNamePairRole.getName());
                    }
                }
            } else if ("change_income_flag".equals(flag)) {    //收入

                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairIncome = (IdNamePair) value;
                    if (mIdNamePairIncome != null) {
                        incomeView.setKeyValue(getString(StringRes.key_income), mIdNamePairIncome.getName());
                    }
                }
            } else if ("change_housing_situation_flag".equals(flag)) {    //住房状况

                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairHousing = (IdNamePair) value;
                    if (mIdNamePairHousing != null) {
                        houseStateView.setKeyValue(getString(StringRes.key_house_state), mIdNamePairHousing.getName());
                    }
                }
            } else if ("change_sex_flag".equals(flag)) {    //婚前性行为

                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairSex = (IdNamePair) value;
                    if (mIdNamePairSex != null) {
                        sexView.setKeyValue(getString(StringRes.key_sex), mIdNamePairSex.getName());
                    }
                }
            } else if ("change_blood_flag".equals(flag)) {    //血型监听

                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairBlood = (IdNamePair) value;
                    if (mIdNamePairBlood != null) {
                        bloodView.setKeyValue(getString(StringRes.key_blood), mIdNamePairBlood.getName());
                    }
                }
            } else if ("change_marr_flag".equals(flag)) {    //婚姻状况 监听

                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairMarriage = (IdNamePair) value;
                    if (mIdNamePairMarriage != null) {
                        marriageView.setKeyValue(getString(StringRes.key_marriage), mIdNamePairMarriage.getName());
                    }
                }
            } else if ("change_love_opposite_flag".equals(flag)) {

                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairOpposite = (IdNamePair) value;
                    if (mIdNamePairOpposite != null) {
                        likeOppisitionView.setKeyValue(getString(StringRes.key_like_oppisition),
                                mIdNamePairOpposite.getName());
                    }
                }
            } else if ("change_ch_flag".equals(flag)) {

                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairChild = (IdNamePair) value;
                    if (mIdNamePairChild != null) {
                        childView.setKeyValue(getString(StringRes.key_child),
                                mIdNamePairChild.getName());
                    }
                }
            } else if ("change_other_love_flag".equals(flag)) {

                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairOtherLove = (IdNamePair) value;
                    if (mIdNamePairOtherLove != null) {
                        otherSpaceLove.setKeyValue(getString(StringRes.key_other_space_love),
                                mIdNamePairOtherLove.getName());
                    }
                }
            } else if ("change_liverel_flag".equals(flag)) {

                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairFather = (IdNamePair) value;
                    if (mIdNamePairFather != null) {
                        partentView.setKeyValue(getString(StringRes.key_partent),
                                mIdNamePairFather.getName());
                    }
                }
            } else if ("change_charm_flag".equals(flag)) {


                // Charm result; the pick is kept in mIdNamePairCharm and later sent through
                // setCharm on the request.
                if (value != null && value instanceof IdNamePair) {
                    mIdNamePairCharm = (IdNamePair) value;
                    if (mIdNamePairCharm != null) {
                        charmView.setKeyValue(getString(StringRes.key_charm),
                                mIdNamePairCharm.getName());
                    }
                }
            }
        }
    };

    @Override
    public void onFailure(String requestUri, Throwable e, int errorCode, String msg) {

        // A server message takes priority. Otherwise, for the upload call, a generic network
        // message is shown.
        if (!InputUtils.isBlankText(msg)) {
            AppUtils.showShortToast(msg);
        } else {
            if ("/setting/uploadMyInfo".equals(requestUri)) {
                AppUtils.showShortToast("" + getString(StringRes.str_network_b));
            }
        }

        // The loading dialog is dismissed on every failure, whether or not a toast was shown.
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String requestUri, Object obj) {

        // Only upload responses are handled; any other result object leaves the screen as it is.
        if (null != obj && obj instanceof UploadMyInfoResponse) {
            UploadMyInfoResponse response = (UploadMyInfoResponse) obj;
            // Dismissed before the checks, so the dialog closes whether or not a user object came
            // back.
            dismissLoadingDialog();
            // A returned user counts as success. A toast is shown, ToggleState(true) and
            // ReloadLettersEvent are posted on the default EventBus so their subscribers can
            // refresh, and the screen closes.
            if (null != response.getUser()) {
                AppUtils.showShortToast("" + getString(StringRes.str_data_modified_suc));
                EventBus.getDefault().post(new ToggleState(true));
                EventBus.getDefault().post(new ReloadLettersEvent());
                dismissLoadingDialog();
                finish();
            }
            // Checked separately from the user check, so a response with both a user and isSucceed
            // 0 shows both toasts.
            if (response.getIsSucceed() == 0) {
                AppUtils.showShortToast(response.getMsg());
            }
        }
    }

    @Override
    public void onResponeStart(String requestUri) {

        // The loading dialog is shown only for the upload request. It is dismissed in onSuccess
        // or in onFailure.
        if ("/setting/uploadMyInfo".equals(requestUri)) {
            showLoadingDialog("");
        }

    }

    /**
     * Transfer progress is not shown; the loading dialog from onResponeStart is the only feedback.
     */
    @Override
    public void onLoading(String requestUri, long count, long current) {

    }

    /**
     * 上传个人信息
     */
    protected void uploadMyInfoRequest() {

        // Each block below puts a field in the request only when it was changed on this screen,
        // and otherwise sets it to null explicitly. Any field that is put in sets isUpload.
        UploadMyInfoRequest request = new UploadMyInfoRequest();

        // For example, with only height picked as "172", nickname and weight go out as null,
        // height as "172", and isUpload becomes true.
        if (!TextUtils.isEmpty(valueNickName)) {
            isUpload = true;
            request.setNickName(valueNickName);
        } else {
            request.setNickName(null);
        }

        if (!TextUtils.isEmpty(valueHeight)) {
            isUpload = true;
            request.setHeight(valueHeight);
        } else {
            request.setHeight(null);
        }

        if (!TextUtils.isEmpty(valueWeight)) {
            isUpload = true;

            request.setWeight(valueWeight);
        } else {
            request.setWeight(null);
        }

        if (null != mIdNamePairBlood) {
            isUpload = true;
            // Integer.valueOf parses the pair's id; a non-numeric id throws NumberFormatException
            // here and the request is never sent.
            request.setBloodType(Integer.valueOf(mIdNamePairBlood.getId()));
        } else {
            request.setBloodType(null);
        }

        if (null != mIdNamePairXL) {
            isUpload = true;
            request.setDiploma(Integer.valueOf(mIdNamePairXL.getId()));
        } else {
            request.setDiploma(null);
        }

        if (null != mIdNamePairWork) {
            isUpload = true;
            request.setWork(Integer.valueOf(mIdNamePairWork.getId()));
        } else {
            request.setWork(null);
        }
        //gay
        if (null != mIdNamePairRole) {
            isUpload = true;
            // Role is filled only when the test-mode picker was used on this screen.
            request.setRole(Integer.valueOf(mIdNamePairRole.getId()));
        } else {
            request.setRole(null);
        }

        if (null != mIdNamePairIncome) {
            isUpload = true;
            request.setIncome(Integer.valueOf(mIdNamePairIncome.getId()));
        } else {
            request.setIncome(null);
        }
        //身材
        if (null != mIdNamePairCharm) {
            isUpload = true;
            request.setCharm(Integer.valueOf(mIdNamePairCharm.getId()));
        } else {
            request.setCharm(null);
        }

        if (null != mIdNamePairMarriage) {
            isUpload = true;
            request.setMaritalStatus(Integer.valueOf(mIdNamePairMarriage.getId()));
        } else {
            request.setMaritalStatus(null);
        }

        if (null != mIdNamePairHousing) {
            isUpload = true;
            request.setHouseStatus(Integer.valueOf(mIdNamePairHousing.getId()));
        } else {
            request.setHouseStatus(null);
        }

        if (null != mIdNamePairOtherLove) {
            isUpload = true;
            request.setYiDiLian(Integer.valueOf(mIdNamePairOtherLove.getId()));
        } else {
            request.setYiDiLian(null);
        }

        if (null != mIdNamePairOpposite) {
            isUpload = true;
            request.setiLikeType(Integer.valueOf(mIdNamePairOpposite.getId()));
        } else {
            request.setiLikeType(null);
        }
        if (null != mIdNamePairSex) {
            isUpload = true;
            request.setPremaritalSex(Integer.valueOf(mIdNamePairSex.getId()));
        } else {
            request.setPremaritalSex(null);
        }

        if (null != mIdNamePairFather) {
            isUpload = true;
            request.setParentsLiveWith(Integer.valueOf(mIdNamePairFather.getId()));
        } else {
            request.setParentsLiveWith(null);
        }

        if (null != mIdNamePairChild) {
            isUpload = true;
            request.setChildStatus(Integer.valueOf(mIdNamePairChild.getId()));
        } else {
            request.setChildStatus(null);
        }

        // The signature is always copied from the user, changed or not, and does not count toward
        // isUpload.
        request.setMonologue(user.getMonologue());

        // Tag ids are Strings on the user and are parsed to Integers here. Any non-empty list sets
        // isUpload, so the nothing-edited toast appears only when the list is null or empty and
        // nothing else was picked.
        ArrayList<String> listDisposition = user.getListDisposition();
        if (null != listDisposition && listDisposition.size() > 0) {
            ArrayList<Integer> listTemp = new ArrayList<Integer>();
            int len = listDisposition.size();
            for (int i = 0; i < len; i++) {
                listTemp.add(Integer.valueOf(listDisposition.get(i)));
            }
            isUpload = true;
            request.setListDisposition(listTemp);
        }


        // This check comes before the defaults below, so those defaults never cause an upload by
        // themselves.
        if (!isUpload) {
            AppUtils.showShortToast("" + getString(StringRes.str_nothing_was_edited));
            return;
        }
        BCApplication bc = BCApplication.getInstance();
        // The user is read again from the application into a local that shadows the field for the
        // rest of the method.
        User user = bc.getCurrentUser();

        if (null != user) {
            // If the stored height is empty or "0" and no height was picked in this session, a
            // fixed default height is written into the request.
            if (user.getGender() == 1) { //证明是女生
                // Gender 1 gets height 165 and a tag list holding id 19; any other gender gets 175
                // and id 1. Unlike the pickers in onCreate, this branch tests for gender 1.
                // Example: gender 1, no height picked, stored "0", so the request height becomes
                // "165".
                if (TextUtils.isEmpty(valueHeight) && (TextUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0"))) {
                    request.setHeight("165");
                }

                // The default tag list applies only when the user's list is null or empty, which
                // is also when the tag block above left the request list unset.
                if (null == user.getListDisposition() || user.getListDisposition().size() == 0) {
                    ArrayList<Integer> listTemp = new ArrayList<Integer>();
                    listTemp.add(19);
                    request.setListDisposition(listTemp);
                }
            } else {
                if (TextUtils.isEmpty(valueHeight) && (TextUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0"))) {
                    request.setHeight("175");
                }
                if (null == user.getListDisposition() || user.getListDisposition().size() == 0) {
                    ArrayList<Integer> listTemp = new ArrayList<Integer>();
                    listTemp.add(1);
                    request.setListDisposition(listTemp);
                }
            }
        }

        // The outcome arrives through this activity's HttpCallback methods: onResponeStart first
        // shows the loading dialog, then onSuccess or onFailure runs.
        ApiClient.getInstance().uploadMyInfo(request, UploadMyInfoResponse.class, this);
    }

    /**
     * The row shows the cached name for the stored blood type, turned into a string with + "" for
     * the lookup; an empty name means no match and shows pleaseWrite.
     */
    private void setBlood() {
        String name = getString(StringRes.key_blood);
        String nameFor = pool.getNameFor(pool.getBloodTypeOptions(), user.getBloodType() + "");
        if (!TextUtils.isEmpty(nameFor)) {
            bloodView.setKeyValue(name, nameFor);
        } else {
            bloodView.setKeyValue(name, pleaseWrite);
        }
    }

    /**
     * The figure option list maps the stored charm id to a name; an empty result shows
     * pleaseWrite.
     */
    private void setCharm() {
        String name = getString(StringRes.key_charm);
        String nameFor = pool.getNameFor(pool.getFigureOptions(), user.getCharm());
        if (!TextUtils.isEmpty(nameFor)) {
            charmView.setKeyValue(name, nameFor);
        } else {
            charmView.setKeyValue(name, pleaseWrite);
        }
    }

    /**
     * The child-status options map the stored value; an empty result shows pleaseWrite.
     */
    private void setChild() {
        String name = getString(StringRes.key_child);
        String nameFor = pool.getNameFor(pool.getChildStatusOptions(), user.getChildStatus());
        if (!TextUtils.isEmpty(nameFor)) {
            childView.setKeyValue(name, nameFor);
        } else {
            childView.setKeyValue(name, pleaseWrite);
        }
    }

    /**
     * The education options map the stored diploma; an empty result shows pleaseWrite.
     */
    private void setEducation() {
        String name = getString(StringRes.key_education);
        String nameFor = pool.getNameFor(pool.getEducationOptions(), user.getDiploma());
        if (!TextUtils.isEmpty(nameFor)) {
            educationView.setKeyValue(name, nameFor);
        } else {
            educationView.setKeyValue(name, pleaseWrite);
        }
    }

    private void setHeight() {
        String name = getString(StringRes.key_height);
        String num = user.getHeight();
        // "0" is treated the same as an empty height, matching the checks in the height picker and
        // in uploadMyInfoRequest.
        if (TextUtils.isEmpty(num) || num.equals("0")) {
            heightView.setKeyValue(name, pleaseWrite);
        } else {
            heightView.setKeyValue(name, num);
        }
    }

    /**
     * The house options map the stored status; an empty result shows pleaseWrite.
     */
    private void setHouseState() {
        String name = getString(StringRes.key_house_state);
        String nameFor = pool.getNameFor(pool.getHouseOptions(), user.getHouseStatus());
        if (!TextUtils.isEmpty(nameFor)) {
            houseStateView.setKeyValue(name, nameFor);
        } else {
            houseStateView.setKeyValue(name, pleaseWrite);
        }
    }

    /**
     * The income options map the stored income; an empty result shows pleaseWrite.
     */
    private void setIncome() {
        String name = getString(StringRes.key_income);
        String nameFor = pool.getNameFor(pool.getIncomeOptions(), user.getIncome());
        if (!TextUtils.isEmpty(nameFor)) {
            incomeView.setKeyValue(name, nameFor);
        } else {
            incomeView.setKeyValue(name, pleaseWrite);
        }
    }

    private void setInfoTags(LayoutInflater inflater, List<String> tagList) {
        // Old tag views are removed first, because this runs both in onCreate and after each tag
        // dialog result and would otherwise stack duplicates.
        auto_tags_Layout.removeAllViews();
        // Tag ids become names through the character options; a null or empty name list hides the
        // tag area and shows the description text.
        List<String> names = pool.getNames(pool.getCharacterOptions(), tagList);
        if (names != null && (names.size() != 0)) {
            View view;
            // Falls back to the activity's inflater when the caller passes null.
            if (null == inflater) {
                inflater = getLayoutInflater();
            }
            for (int i = 0; i < names.size(); i++) {
                // Each tag item is inflated without a parent and then added to the auto-wrapping
                // layout, one view per name, in list order.
                view = inflater.inflate(LayoutIds.user_space_tag_item, null);
                ((TextView) view.findViewById(ViewIds.tv_user_space_tag)).setText(names.get(i));
                auto_tags_Layout.addView(view);
            }
            auto_tags_Layout.setVisibility(View.VISIBLE);
            tv_tags_des.setVisibility(View.GONE);
        } else {
            auto_tags_Layout.setVisibility(View.GONE);
            tv_tags_des.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The like-sex options map the stored preferred type; an empty result shows pleaseWrite.
     */
    private void setLikeType() {
        String name = getString(StringRes.key_like_oppisition);
        String nameFor = pool.getNameFor(pool.getLikeSexOptions(), user.getiLikeType());
        if (!TextUtils.isEmpty(nameFor)) {
            likeOppisitionView.setKeyValue(name, nameFor);
        } else {
            likeOppisitionView.setKeyValue(name, pleaseWrite);
        }
    }

    /**
     * The desired-relation options map the stored long-distance value; an empty result shows
     * pleaseWrite.
     */
    private void setLoveOtherSpace() {
        String name = getString(StringRes.key_other_space_love);
        String nameFor = pool.getNameFor(pool.getDesiredRelationOptions(), user.getYiDiLian());
        if (!TextUtils.isEmpty(nameFor)) {
            otherSpaceLove.setKeyValue(name, nameFor);
        } else {
            otherSpaceLove.setKeyValue(name, pleaseWrite);
        }
    }

    private void setMarriageState() {
        String key = getString(StringRes.key_marriage);
        String value = pool.getNameFor(pool.getMarriageOptions(), user.getMaritalStatus());
        // Uses InputUtils.isBlankText, where most sibling helpers use TextUtils.isEmpty, to pick
        // between the name and pleaseWrite.
        if (!InputUtils.isBlankText(value)) {
            marriageView.setKeyValue(key, value);
        } else {
            marriageView.setKeyValue(key, pleaseWrite);
        }
    }

    private void setNickName() {
        String key = getString(StringRes.key_nick_name);
        String value = user.getNickName();
        // A blank nickname shows pleaseWrite; any other stored name is shown as it is.
        if (InputUtils.isBlankText(value)) {
            nickNameView.setKeyValue(key, pleaseWrite);
        } else {
            nickNameView.setKeyValue(key, value);
        }
    }

    /**
     * The parents-live-with options map the stored value; an empty result shows pleaseWrite.
     */
    private void setParent() {
        String name = getString(StringRes.key_partent);
        String nameFor = pool.getNameFor(pool.getParentsLiveWithOptions(), user.getParentsLiveWith());
        if (!TextUtils.isEmpty(nameFor)) {
            partentView.setKeyValue(name, nameFor);
        } else {
            partentView.setKeyValue(name, pleaseWrite);
        }
    }

    /**
     * The premarital-sex options map the stored value; an empty result shows pleaseWrite.
     */
    private void setSex() {
        String name = getString(StringRes.key_sex);
        String nameFor = pool.getNameFor(pool.getPremaritalSexOptions(), user.getPremaritalSex());
        if (!TextUtils.isEmpty(nameFor)) {
            sexView.setKeyValue(name, nameFor);
        } else {
            sexView.setKeyValue(name, pleaseWrite);
        }
    }

    private void setUserMonologue() {
        String key = "" + getString(StringRes.str_personalized_signature);
        String value = user.getMonologue();
        // A blank signature shows its own prompt string rather than pleaseWrite.
        if (InputUtils.isBlankText(value)) {
            monologueView.setKeyValue(key, "" + getString(StringRes.str_please_set_your_signature));
        } else {
            monologueView.setKeyValue(key, value);
        }
    }


    private void setWeight() {
        String name = getString(StringRes.key_weight);
        // Examples: "0" gives pleaseWrite, an empty value also gives pleaseWrite, and "55" gives
        // "55" followed by the str_jin suffix.
        if ("0".equals(user.getWeight())) { //为0时恢复到 请填写
            weightView.setKeyValue(name, pleaseWrite);
        } else {
            String num = TextUtils.isEmpty(user.getWeight()) ? pleaseWrite : user.getWeight() + getString(StringRes.str_jin);

            if (!TextUtils.isEmpty(num)) {
                weightView.setKeyValue(name, num);
            } else {
                weightView.setKeyValue(name, pleaseWrite);
            }
        }
    }

    /**
     * Always reads the work options, even in test mode, where the row's picker switches to roles.
     */
    private void setWork() {
        String name = getString(StringRes.key_work);
        String nameFor = pool.getNameFor(pool.getWorkOptions(), user.getWork());
        if (!TextUtils.isEmpty(nameFor)) {
            workView.setKeyValue(name, nameFor);
        } else {
            workView.setKeyValue(name, pleaseWrite);
        }
    }
}
