/*
 * Composes a picture-and-text submission: the user picks one topic tag, types a title, content and
 * contact, may attach up to nine gallery images and may fill the address from a single location
 * fix. Chosen images live in selectedList, whose last entry is normally the shared add-tile item
 * addMde, and the adapter, holders, onResume and onActivityResult keep re-appending it so the grid
 * ends in a plus tile. A commit tap locks addCommitEnalbe, shows the loading dialog and checks
 * login; judgeCommit then gathers the fields and hands them to ScoopAddPresenter. The presenter
 * answers through commitError, commitSuccess, cancelCommit and setProgress, which release the lock
 * or route upload progress through MyHandler.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.view.AddPictureView.GridImageView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Description：添加图文内容界面
 */
@Route(value = "scoop_pic")
public class ScoopAddPictureActivity extends BaseActivity implements ScoopAddContract.ScoopAddView {
  @BindView(R.id.add_cancel) TextView addCancel;
  @BindView(R.id.add_commit) TextView addCommit;
  @BindView(R.id.column_title) TextView columnTitle;
  @BindView(R.id.scoop_anonymous) ToggleButton scoopAnonymous;
  @BindView(R.id.scoop_content) EditText scoopContent;
  @BindView(R.id.scoop_content_title) TextView scoopContentTitle;
  @BindView(R.id.scoop_flowlayout) TagFlowLayout mTagFlowLayout;
  @BindView(R.id.scoop_picture) GridImageView mGridView;
  @BindView(R.id.scoop_title) EditText scoopTitle;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.contact) EditText contact;
  @BindView(R.id.location) TextView mLocation;
  @BindView(R.id.rule) TextView rule;
  @BindView(R.id.content_images) RecyclerView mContentRecyclerView;
  @BindView(R.id.current_num) TextView currentNum;
  @BindView(R.id.layout_one) LinearLayout layoutOne;
  @BindView(R.id.room_view) LinearLayout mRootLayout;

  //是否执行了提交操作
  private boolean addCommitEnalbe = true;
  private String cPhone;
  private String cAddress;
  private String cContent;
  private String cTitle;
  private int cPlateId;
  private String cCreator;
  private String cCreatorAvatar;
  private String cAuthor;
  private String cAnonymous;
  /**
   * File paths handed to the upload, rebuilt from selectedList after every picker result, one per
   * image, using the cut, compressed or original path as each item reports.
   */
  private List<String> selectedPhotos;
  private ScoopAddPresenter mPresenter;
  private List<ScoopTopicBean> tagList;
  private List<Integer> tagIndex;
  /**
   * Reused in judgeCommit to copy the flow layout's selected positions into tagIndex.
   */
  private Iterator<Integer> iterator;
  /**
   * Maps a random ".png" name to each file to upload; set to null when no photo was picked, and
   * passed as is to the presenter.
   */
  private Map<String, File> upload;
  private LoadingDialog.Builder builder;
  /**
   * Placeholder entry drawn as the add tile; the same instance is appended again and again and is
   * recognised everywhere by a path ending in "1".
   */
  private LocalMedia addMde;

  /**
   * Backing list of the image grid: picked media followed, once the grid is shown, by addMde.
   */
  private List<LocalMedia> selectedList = new ArrayList<>();
  private List<LocalMedia> resultList = new ArrayList<>();
  private RecyclerViewAdatper mImageAdapter;
  private RequestOptions options;
  /**
   * Scratch holder for the path chosen for each picked media in onActivityResult.
   */
  private String path;

  //高德定位
  public AMapLocationClient mLocationClient = null;
  public AMapLocationClientOption mLocationOption = null;
  private String address;
  private String[] locationChoose = { "是", "否" };
  /**
   * Index into locationChoose remembered between dialogs; 0 ("是") is preselected the first time.
   */
  private int mIndex = 0;

  /**
   * Created once per activity so upload progress posted from setProgress reaches the loading
   * dialog on the main thread.
   */
  private final Handler handler = new MyHandler(this);

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scoop_add_pic);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(R.color.black_40per));
      window.getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    ButterKnife.bind(this);
    mPresenter = new ScoopAddPresenter(this);

    // The "taglist" extra must be present; its first entry is dropped before display, so flow
    // layout positions index the shortened list that judgeCommit reads.
    tagList = (List<ScoopTopicBean>) getIntent().getExtras()
        .getSerializable("taglist");
    tagList.remove(0);
    initView();
    setListener();
  }

  private void initView() {
    title.setText("添加内容");
    columnTitle.setText("内容类型");
    scoopTitle.setHint("内容标题");
    scoopContentTitle.setText("内容  (");
    rule.setText("《问答协议》");
    addMde = new LocalMedia();
    // The "1" path is what every endsWith("1") check in this class uses to spot the add tile.
    addMde.setPath("1");
    selectedList.add(addMde);
    selectedPhotos = new ArrayList<>();
    // selectedList is replaced by a new empty list here, so the placeholder added above is not in
    // it; onResume appends addMde when it finds the list empty.
    selectedList = new ArrayList<>();

    // Loading dialog shown during commit; it can be cancelled, and any dismissal cancels the
    // tagged network requests (see setListener).
    builder = new LoadingDialog.Builder(this);
    builder.setTitle("提交中...");
    builder.setCanceledOnTouchOutside(false);
    builder.setCancelable(true);
    builder.showProgress(true);
    options = new RequestOptions().centerCrop()
        .placeholder(R.drawable.cover_normal_default)
        .error(R.drawable.cover_normal_default)
        .priority(Priority.HIGH);

    // Only one tag can be chosen, so judgeCommit uses just the first selected position.
    mTagFlowLayout.setMaxSelectCount(1);
    mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(tagList) {
      @Override public View getView(FlowLayout parent, int position, ScoopTopicBean tag) {
        TextView tv = (TextView) LayoutInflater.from(ScoopAddPictureActivity.this)
            .inflate(R.layout.item_scoop_add_tag, mTagFlowLayout, false);
        tv.setText("#" + tag.getName() + "#");
        return tv;
      }
    });

    mLocationOption = new AMapLocationClientOption();
    //设置定位模式为Battery_Saving，低功耗模式。
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
    //获取地址信息
    mLocationOption.setNeedAddress(true);
    // 15-second network timeout and a 2000 ms interval; the listener stops the client after its
    // first callback, so each start yields one fix.
    mLocationOption.setHttpTimeOut(1000 * 15);
    mLocationOption.setInterval(2000);
    //根据上面设置好参数的options 来得到 mLocationClient
    mLocationClient = new AMapLocationClient(getApplicationContext());
    //设置参数
    mLocationClient.setLocationOption(mLocationOption);
    //设置监听对象
    mLocationClient.setLocationListener(mLocationListener);

    //初始化Recycler Content
    mContentRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    mContentRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // The adapter reads selectedList directly, so every change to that list must be followed by a
    // notify call to stay in sync.
    mContentRecyclerView.setAdapter(mImageAdapter = new RecyclerViewAdatper());

  }


  /**
   * Handles only the picker result; other request codes fall through.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case PictureConfig.CHOOSE_REQUEST:
        // 图片选择结果回调
        resultList = PictureSelector.obtainMultipleResult(data);
        // 例如 LocalMedia 里面返回三种path
        // 1.media.getPath(); 为原图path
        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
        // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
        if (resultList.size() >= 1 || selectedList.size() <= 0) {
          // The list is replaced only when the picker returned at least one item or the list was
          // already empty. Example: the picker returns nothing while three images are held, so the
          // three are kept and selectedPhotos is rebuilt from them.
          selectedList.clear();
          selectedList.addAll(resultList);
        }
        if (selectedList != null && selectedList.size() > 0) {
          selectedPhotos.clear();
          for (int i = 0; i < selectedList.size(); i++) {
            LocalMedia media = selectedList.get(i);
            // A cut but uncompressed item uses the cut path, any compressed item uses the
            // compressed path, and anything else uses the original path.
            if (media.isCut() && !media.isCompressed()) {
              // 裁剪过
              path = media.getCutPath();
            } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
              // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
              path = media.getCompressPath();
            } else {
              // 原图
              path = media.getPath();
            }
            selectedPhotos.add(path);
          }
        }
        // Re-appends the add tile after the images. Example: picking 2 images gives 3 grid
        // entries, the last being addMde.
        selectedList.add(addMde);
        mImageAdapter.notifyDataSetChanged();
        mContentRecyclerView.invalidate();
        break;
      default:
        break;
    }
  }

  private void setListener() {
    rule.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        RulePopup rulePopup = new RulePopup(ScoopAddPictureActivity.this);
        rulePopup.setPopupWindowFullScreen(true);
        rulePopup.showPopupWindow();
      }
    });
    addCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        //取消添加，退回之前界面
        finish();
      }
    });
    // The flag check makes taps while a commit is pending do nothing.
    addCommit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        //进行判断检查登录状态
        if (addCommitEnalbe) {
          addCommitEnalbe = false;
          builder.show();
          LoginUtils.checkLogin(ScoopAddPictureActivity.this, new LoginUtils.LoginCallBack() {
            @Override public void login(boolean isLogin) {
              if (isLogin) {
                // The button is greyed before validation; judgeCommit or cancelCommit turns it
                // back on when the commit does not go through.
                setCommit();
                judgeCommit();
              } else {
                //进入登录
                builder.dismiss();
                RouterManager.router("login_normal", ScoopAddPictureActivity.this);
                Toasty.normal(ScoopAddPictureActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT)
                    .show();
                addCommitEnalbe = true;
              }
            }

            @Override public void error(String error) {
              // The lock is released here and the loading dialog is closed.
              builder.dismiss();
              Toasty.normal(ScoopAddPictureActivity.this, error, Toast.LENGTH_SHORT).show();
              addCommitEnalbe = true;
            }
          });
        }
      }
    });
    mLocation.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        MPermissionUtils.requestPermissionsResult(ScoopAddPictureActivity.this, 1,
            new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
            new MPermissionUtils.OnPermissionListener() {
              @Override public void onPermissionGranted() {
                // This local dialog builder hides the loading-dialog field of the same name within
                // this method.
                AlertDialog.Builder builder = new AlertDialog.Builder(ScoopAddPictureActivity.this);
                builder.setTitle("是否显示当前所在地理位置？");
                builder.setSingleChoiceItems(locationChoose, mIndex,
                    new DialogInterface.OnClickListener() {

                      public void onClick(DialogInterface dialog, int which) {
                        mIndex = which;
                      }
                    });
                builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {

                  public void onClick(DialogInterface dialog, int which) {
                    // "是" starts a location fix whose listener fills the label; "否" restores the
                    // placeholder text, which judgeCommit treats as an empty address.
                    if ("是".equalsIgnoreCase(locationChoose[mIndex])) {
                      mLocationClient.startLocation();

                    } else {
                      mLocation.setText("所在地址");
                    }
                    dialog.dismiss();
                  }
                }).show();
              }

              @Override public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(ScoopAddPictureActivity.this);
              }
            });
      }
    });
    scoopContent.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Shows the full content length in characters after every edit.
        currentNum.setText(scoopContent.getText().toString().length() + "");
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    });
    scoopTitle.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void afterTextChanged(Editable editable) {
        // An empty title greys the commit button; any text enables it again.
        if (StringUtils.isEmpty(editable.toString())) {
          setCommit();
        } else {
          resetCommit();
        }
      }
    });

    // Every way the loading dialog closes, including the back key and the callbacks below, cancels
    // OkHttp requests tagged with this activity.
    builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialogInterface) {
        OkHttpUtils.getInstance().cancelTag(ScoopAddPictureActivity.this);
      }
    });
  }

  /**
   * 判断是否标题没有填写，没有的话提示正确
   */
  private void judgeCommit() {
    // Runs after login succeeds; checks the title and tag, then builds every commit argument from
    // the widgets and the static user fields in MyConfig.
    cTitle = scoopTitle.getText().toString();
    if (StringUtils.isEmpty(cTitle)) {
      Toasty.normal(ScoopAddPictureActivity.this, "标题不能为空！", Toast.LENGTH_SHORT)
          .show();
      resetCommit();
      builder.dismiss();
      addCommitEnalbe = true;
    } else {
      cContent = scoopContent.getText().toString();
      if (StringUtils.isEmpty(cContent)) {
        cContent = "";
      }
      //获取selected tag
      tagIndex = new ArrayList<>();
      // Collects the selected tag positions; with a maximum of one, the list is empty or holds one
      // position.
      iterator = mTagFlowLayout.getSelectedList()
          .iterator();
      while (iterator.hasNext()) {
        tagIndex.add(iterator.next());
      }
      if (tagIndex.size() > 0) {
        // The position refers to the list after its first entry was removed, so position 0 gives
        // the id of the entry that was second in the intent extra.
        cPlateId = tagList.get(tagIndex.get(0))
            .getId();

        upload = new LinkedHashMap<>();

        if (selectedPhotos.size() > 0) {
          for (int i = 0; i < selectedPhotos.size(); i++) {
            File file = new File(selectedPhotos.get(i));
            // Every file gets a fresh UUID name ending in ".png", whatever its real format.
            upload.put(randomName(), file);
          }
        } else {
          upload = null;
        }
        Log.i("@@@@", selectedPhotos.toString());

        cPhone = contact.getText()
            .toString();
        if (StringUtils.isEmpty(cPhone)) {
          cPhone = "";
        }
        cAddress = mLocation.getText().toString();
        // The placeholder label counts as no address, like an empty label.
        if ("所在地址".equals(cAddress) || StringUtils.isEmpty(cAddress)) {
          cAddress = "";
        }
        cCreator = MyConfig.userName;
        cCreatorAvatar = MyConfig.headicon;
        cAuthor = MyConfig.nickName;
        // A checked anonymous toggle sends "0", an unchecked one "1".
        if (scoopAnonymous.isChecked()) {
          cAnonymous = "0";
        } else {
          cAnonymous = "1";
        }
        mPresenter.commit(cAnonymous, cTitle, cContent, "0", cAuthor, cPlateId + "", cCreator,
            cCreatorAvatar, "", cPhone, cAddress, upload);
      } else {
        Toasty.normal(ScoopAddPictureActivity.this, "请选择类型！", Toast.LENGTH_SHORT).show();
        resetCommit();
        builder.dismiss();
        addCommitEnalbe = true;
      }
    }
  }

  /**
   * Dismissing the dialog also cancels the tagged requests; the lock is released so the user can
   * retry.
   */
  @Override public void commitError(String msg) {
    builder.dismiss();
    Toasty.normal(ScoopAddPictureActivity.this, msg, Toast.LENGTH_SHORT).show();
    resetCommit();
    addCommitEnalbe = true;

  }

  /**
   * Closes the screen after a successful commit.
   */
  @Override public void commitSuccess(String msg) {
    builder.dismiss();
    Toasty.normal(ScoopAddPictureActivity.this, msg, Toast.LENGTH_SHORT).show();
    addCommitEnalbe = true;
    finish();
  }

  /**
   * Leaves the loading dialog as it is and only re-enables the button and the lock.
   */
  @Override public void cancelCommit() {
    resetCommit();
    addCommitEnalbe = true;
  }

  @Override public void setProgress(float progress) {
    // The progress fraction is turned into a whole percent by truncation, e.g. 0.456 becomes 45,
    // and sent as the message's what value.
    int per = (int) (progress * 100);
    if (per % 1 == 0) {
      handler.sendEmptyMessage(per);
    }
  }

  /**
   * 随机命名
   *
   * @return
   */
  private String randomName() {
    // A random UUID makes upload keys unique within one map, so no file overwrites another.
    String name = UUID.randomUUID().toString() + ".png";
    return name;
  }

  /**
   * Greys the commit button and disables it.
   */
  private void setCommit() {
    addCommit.setEnabled(false);
    addCommit.setTextColor(getResources().getColor(R.color.global_gray_lv2));
    addCommit.setBackgroundResource(R.drawable.scoop_commit_off);
  }

  /**
   * Enables the commit button and restores its active look.
   */
  private void resetCommit() {
    addCommit.setEnabled(true);
    addCommit.setTextColor(getResources().getColor(R.color.global_base));
    addCommit.setBackgroundResource(R.drawable.scoop_commit_on);
  }

  @Override protected void onResume() {
    super.onResume();
    StatService.onResume(ScoopAddPictureActivity.this);
    StatService.onPageStart(this, "添加图文内容");
    MobclickAgent.onPageStart("添加图文内容");
    MobclickAgent.onResume(this);
    // Makes sure the grid ends in the add tile; the adapter is notified only when the list was
    // empty.
    if (selectedList.size() == 0) {
      selectedList.add(addMde);
      mImageAdapter.notifyDataSetChanged();
    } else {
      if (!selectedList.get(selectedList.size() - 1)
          .getPath()
          .endsWith("1")) {
        selectedList.add(addMde);
      }
    }
  }

  @Override protected void onPause() {
    super.onPause();
    StatService.onPause(ScoopAddPictureActivity.this);
    StatService.onPageEnd(this, "添加图文内容");
    MobclickAgent.onPageEnd("添加图文内容");
    MobclickAgent.onPause(this);
  }

  @Override protected void onDestroy() {
    if (mLocationClient != null) {
      mLocationClient.onDestroy();
    }
    super.onDestroy();
  }

  //定位结果回调，成功时显示定位地址
  public AMapLocationListener mLocationListener = new AMapLocationListener() {
    // On success the label shows district, street, number, area-of-interest name and building id
    // joined with no separators; on failure it shows the placeholder.
    @Override public void onLocationChanged(AMapLocation amapLocation) {
      if (amapLocation != null) {
        if (amapLocation.getErrorCode() == 0) {
          address =
              amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum()
                  + amapLocation.getAoiName() + amapLocation.getBuildingId();
          mLocation.setText(address);
        } else {
          Toasty.normal(ScoopAddPictureActivity.this, "定位失败！", Toast.LENGTH_SHORT).show();
          mLocation.setText("所在地址");
          Log.e("AmapError",
              "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation
                  .getErrorInfo());
        }
      }
      // Called on every callback, even a null one, so the 2000 ms interval never produces a second
      // fix.
      mLocationClient.stopLocation();
    }
  };

  /**
   * Holds the activity only through a WeakReference, so pending messages do not keep a finished
   * screen alive.
   */
  private static class MyHandler extends Handler {
    private final WeakReference<ScoopAddPictureActivity> mActivity;

    public MyHandler(ScoopAddPictureActivity activity) {
      mActivity = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      ScoopAddPictureActivity scoopAdd = mActivity.get();
      // msg.what carries the percent built in setProgress.
      scoopAdd.builder.setProgress(msg.what);
    }
  }

  /**
   * Opens the multi-image picker with the current list as the preselection; the holder removes the
   * add tile just before this call, and onActivityResult appends it again.
   */
  private void chooseMenu() {
    PictureSelector.create(ScoopAddPictureActivity.this)
        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
        .imageSpanCount(4)// 每行显示个数
        .maxSelectNum(9)// 最大图片选择数量
        .selectionMode(PictureConfig.MULTIPLE)// 多选
        .isCamera(true)// 是否显示拍照按钮
        .previewImage(true)// 是否可预览图片
        .isZoomAnim(true)// 图片列表点击 缩放效果
        .compress(false)// 是否压缩
        .selectionMedia(selectedList)// 是否传入已选图片
        .minimumCompressSize(100)// 小于100kb的图片不压缩
        .forResult(PictureConfig.CHOOSE_REQUEST);
  }

  /**
   * A tap on the last cell opens the picker; a tap on any other cell opens the image browser.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView handleView;
    public ImageView deleteView;

    public ViewHolder(View itemView) {
      super(itemView);
      handleView = (ImageView) itemView.findViewById(R.id.content_img);
      deleteView = (ImageView) itemView.findViewById(R.id.image_delete);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(final View view) {
          // Restores the trailing add tile first, so the last-position test below always means the
          // add tile.
          if (selectedList.size() == 0 || !selectedList.get(selectedList.size() - 1)
              .getPath()
              .endsWith("1")) {
            selectedList.add(addMde);
          }
          // Example: with 2 images plus the add tile, position 2 opens the picker and positions 0
          // and 1 open the browser.
          if (getLayoutPosition() == selectedList.size() - 1) {
            //在添加项的时候启动图库选择
            selectedList.remove(selectedList.size() - 1);
            chooseMenu();
          } else {
            //在图片项的时候启动图片浏览
            ArrayList<String> result = new ArrayList<>();
            // Leaves out the trailing add tile and uses each item's original path, not its cut or
            // compressed path.
            for (int i = 0; i < selectedList.size() - 1; i++) {
              result.add(selectedList.get(i)
                  .getPath());
            }
            MNImageBrowser.showImageBrowser(ScoopAddPictureActivity.this, view, getLayoutPosition(),
                result);
          }
        }
      });

    }
  }

  /**
   * Draws one cell per selectedList entry, showing the add icon for the placeholder or the last
   * cell and the image for every other entry.
   */
  public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

    RecyclerViewAdatper() {
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent, false);
      return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(ViewHolder holder, final int position) {

      // The placeholder cell shows the add icon with no delete button.
      if (selectedList.get(position)
          .getPath()
          .endsWith("1")) {
        holder.deleteView.setVisibility(View.GONE);
        holder.handleView.setImageResource(R.drawable.icon_add_iamge);
        holder.handleView.setOnTouchListener(null);
      } else {
        holder.deleteView.setVisibility(View.VISIBLE);
        // The position is stored in the tag at bind time; the notify call after every removal
        // rebinds all cells, so the tags stay current.
        holder.deleteView.setTag(position);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            //判断列表末尾是否是加号，不是则加上加号
            if (!selectedList.get(selectedList.size() - 1)
                .getPath()
                .endsWith("1")) {
              selectedList.add(addMde);
            }
            int id = (int) view.getTag();
            //执行删除操作
            selectedList.remove(id);
            selectedPhotos.remove(id);
            mImageAdapter.notifyDataSetChanged();
            mContentRecyclerView.invalidate();
          }
        });
        // An image entry in the last position, when no add tile follows it, is drawn as the add
        // icon.
        if (position == selectedList.size() - 1) {
          //处理添加项
          holder.handleView.setImageResource(R.drawable.icon_add_iamge);
          holder.handleView.setOnTouchListener(null);
        } else {
          Glide.with(ScoopAddPictureActivity.this)
              .load(selectedList.get(position)
                  .getPath())
              .into(holder.handleView);
          holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
              // On touch-down the add tile is restored, so a holder tap that follows sees a list
              // ending in addMde.
              if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                if (!selectedList.get(selectedList.size() - 1)
                    .getPath()
                    .endsWith("1")) {
                  selectedList.add(addMde);
                }
              }
              // Returning false leaves the event unconsumed, so the holder's click listener still
              // runs.
              return false;
            }
          });

        }

      }

    }

    @Override public int getItemCount() {
      // The count includes the trailing add tile when one is present.
      return selectedList.size();
    }

  }
}
