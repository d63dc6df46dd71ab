/*
 * Collects a name and an optional heat value for a food photo, then uploads them in two stages.
 * Save starts DietFoodPhotoUploadService with the first picture path. The service's reply arrives
 * as a FoodEvent of type 8 through EventBus. A picture id other than -1 triggers a repository
 * upload of name, heat and id, whose LiveData result reaches uploadObserver. On success that
 * observer posts a type-9 FoodEvent, dismisses the dialog and finishes the host. Progress display
 * and the repository exist only when the host is ChoosePhotoActivity.
 */
package com.milelio.shanpao.ui.training.diet.view.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.KeyBoardUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.milelio.shanpao.R;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoActivity;
import com.milelio.shanpao.service.DietFoodPhotoUploadService;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.response.DietUploadPhotoDataResponse;
import com.milelio.shanpao.ui.training.diet.view_model.DietRepository;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseFoodPhotoDialogFragment extends DialogFragment implements View.OnClickListener {
  private TextView cancel;
  private TextView save;
  private EditText foodName;
  private EditText foodHeat;
  private ImageView foodPhoto;
  private List<String> pics = new ArrayList<>();
  private DietRepository mRepository;
  private Observer<SPResponse<DietUploadPhotoDataResponse>> uploadObserver;

  public ChooseFoodPhotoDialogFragment() {
    // Success needs a non-null response, no failCode and the network success code. Any other
    // response only shows a toast and leaves the dialog open for another try. Progress is hidden
    // in both cases.
    uploadObserver = dietUploadPhotoDataResponseSPResponse -> {
      hideProgress();
      if (dietUploadPhotoDataResponseSPResponse != null
              && dietUploadPhotoDataResponseSPResponse.failCode == null
              && dietUploadPhotoDataResponseSPResponse.resultCode == NetworkResultCode.SUCCESS.code) {
        FoodEvent foodEvent = new FoodEvent();
        foodEvent.eventType = 9;
        EventBus.getDefault().post(foodEvent);
        dismiss();
        ChooseFoodPhotoDialogFragment.this.getActivity().finish();
      } else {
        ToastUtils.show("上传失败");
      }
    };
  }

  /**
   * Replaces rather than appends; call it before the view is created, because initView previews
   * only pics.get(0).
   */
  public void setPics(List<String> pics) {
    this.pics.clear();
    this.pics.addAll(pics);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
    // Registration lets onEventMainThread receive the photo service's result; onDestroy removes
    // it.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    int backgroundColor = getResources().getColor(R.color.color_confirm_dialog);
    if(getDialog() != null){
      if(getDialog().getWindow() != null){
        // ADJUST_RESIZE makes the window shrink above the soft keyboard that initView opens, so
        // the inputs stay visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      }
    }
    View view = inflater.inflate(R.layout.diet_choose_my_food_photo_dialog,container,false);
    initView(view);
    bindListener();
    return view;
  }


  private void initView(View view) {
    cancel = view.findViewById(R.id.cancel_action);
    save = view.findViewById(R.id.save_action);
    foodHeat = view.findViewById(R.id.food_heat_input);
    foodName = view.findViewById(R.id.food_name_input);
    foodPhoto = view.findViewById(R.id.my_choose_photo);

    KeyBoardUtils.openKeyBord(foodName,getActivity());
    foodName.setCursorVisible(true);
    if(pics.size() > 0){
      Glide.with(this)
              .load(pics.get(0))
              .error(R.drawable.default_1_1)
              .crossFade()
              .into(foodPhoto);
    }
  }

  private void bindListener() {
    cancel.setOnClickListener(this);
    save.setOnClickListener(this);
    foodName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Save is enabled only while the name is non-empty.
        if(!TextUtils.isEmpty(foodName.getText().toString())){
          save.setEnabled(true);
        }else{
          save.setEnabled(false);
        }
        /**
         * 输入超过18个字符时提示
         */
        if(foodName.getText().toString().length() > 18){
          ToastUtils.show("不能超过18个字符数");
        }
      }
    });
    foodHeat.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Warns about values above 10000 or at most 0, but does not block them. Only the save
        // handler rejects values above 10000.
        if(!TextUtils.isEmpty(foodHeat.getText().toString())){
          if(Long.valueOf(foodHeat.getText().toString()) > 10000){
            ToastUtils.show("热量不能超过10000");
          }else if(Long.valueOf(foodHeat.getText().toString()) <= 0){
            ToastUtils.show("热量不能等于0");
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // Outside ChoosePhotoActivity mRepository stays null and no result is observed. The fragment
    // is the owner, so the observer lives as long as this fragment.
    if(getActivity() instanceof ChoosePhotoActivity){
      mRepository = ((ChoosePhotoActivity) getActivity()).getRepository();
      mRepository.getmUploadPhotoDataViewModel().getPhotoUploadLivedata().observe(this,uploadObserver);
    }
  }

  @Override
  public void onClick(View v) {
    // Both keyboards are closed first so neither stays up after dismiss or finish.
    KeyBoardUtils.closeKeyBord(foodName, getActivity());
    KeyBoardUtils.closeKeyBord(foodHeat, getActivity());
    switch (v.getId()){
      case R.id.cancel_action:
        dismiss();
        if(getActivity() instanceof ChoosePhotoActivity){
          getActivity().finish();
        }
        break;
      case R.id.save_action:
        // An empty heat is allowed and is sent as 0 later; a value above 10000 breaks out before
        // any progress or upload starts.
        if (foodHeat.getText().toString().isEmpty()){
          showProgress();
          uploadPhotoToServer();
        }else{
          if(Long.valueOf(foodHeat.getText().toString()) > 10000){
            ToastUtils.show("热量不能超过10000");
            break;
          }
          showProgress();
          uploadPhotoToServer();
        }
        break;
    }
  }

  /**
   * 这里因为需要使用到服务上传图片文件到服务器
   */
  private void uploadPhotoToServer() {
    // Uses the application context, so the service is not tied to this fragment. With no picture,
    // the service starts without the path extra.
    Intent serviceIntent = new Intent(AppUtils.getContext(), DietFoodPhotoUploadService.class);
    if(pics != null && pics.size() > 0){
      serviceIntent.putExtra("need_upload_pic_path", pics.get(0));
    }
    AppUtils.getContext().startService(serviceIntent);
  }

  /**
   * Stage two of saving; without a repository (host is not ChoosePhotoActivity) nothing is sent.
   * Heat "" becomes 0, and "350" becomes 350.
   */
  private void uploadFoodDataToServer(long picId){
    if (mRepository == null) {
      return;
    }
    long heat = foodHeat.getText().toString().isEmpty() ? 0 : Long.valueOf(foodHeat.getText().toString());
    mRepository.uploadPhotoData(foodName.getText().toString(),heat, picId);
  }


  /**
   * EventBus delivers this on the main thread by the method's name. Only type 8 is handled, so the
   * type-9 event this class posts itself is ignored. A picId of -1 marks a failed photo upload.
   */
  public void onEventMainThread(FoodEvent foodEvent){
    if(foodEvent.eventType == 8){
      if(foodEvent.picId == -1){//上传失败
        hideProgress();
        ToastUtils.show("图片上传失败");
      }else {//上传成功以后就去上传食物的描述，热量等数据
        uploadFoodDataToServer(foodEvent.picId);
      }
    }
  }

  /**
   * On any other host this does nothing, and so does hideProgress.
   */
  private void showProgress(){
    if(getActivity() instanceof ChoosePhotoActivity){
      ((ChoosePhotoActivity) getActivity()).showPendingDialog(true);
    }
  }

  private void hideProgress(){
    if(getActivity() instanceof ChoosePhotoActivity){
      ((ChoosePhotoActivity) getActivity()).dismissPendingDialog();
    }
  }

}
