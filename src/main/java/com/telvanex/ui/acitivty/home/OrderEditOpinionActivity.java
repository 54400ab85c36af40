/*
 * Lets the user grade and review each dish of one order, attach up to four photos per dish, and
 * submit all reviews in one form post. shouldInit builds one FoodOpinionDomain per dish at the
 * same index as foodList, and the list adapter shows and edits those objects in place through its
 * row listeners. Album, camera and preview results come back through onActivityResult with request
 * codes 12, 13 and 14. Each of these results is applied to the row held in currentPosition.
 * handleHttpResult swaps local photo ids for server file ids after an upload (code 11), then calls
 * reload, which serialises the opinions and posts them (code 10).
 */
package com.telvanex.ui.acitivty.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.business.http.HttpApi;
import com.telvanex.ui.dialog.DialogFactory;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.food.FoodOpinionDomain;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.base.HttpResultBaseUploadFileDomain;
import com.telvanex.domain.order.OrderDomain;
import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.acitivty.base.photo.PicPreviewActivity;
import com.gogotown.app.sdk.business.photo.BitmapUtil;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.GsonUtil;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.ViewTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单点评编辑
 */
public class OrderEditOpinionActivity extends BaseFragmentActivity {

	@ViewInject(R.id.tv_order_no)
	TextView orderNoView;
	
	@ViewInject(R.id.btn_submit_opinion)
	Button submitButton;
	
	@ViewInject(R.id.lv_edit_opinion)
	ListView opinionListView;
	
	/**
	 * Dishes of the order; index i of the list rows, foodList and opinions always refers to the
	 * same dish.
	 */
	List<FoodInfoDomain> foodList;
	/**
	 * Camera capture path read when request 13 returns; if it is null, photoFile's absolute path
	 * is used instead.
	 */
	String photoPath = "";
	File photoFile;
	ActionDomain action;
	HttpResultBaseUploadDomain submitResult = null;
	/**
	 * One entry per dish, created in shouldInit in foodList order; rows, listeners and reload all
	 * index into it by list position.
	 */
	List<FoodOpinionDomain> opinions;
	HttpResultBaseUploadFileDomain uploadResult;
	OrderItemAdapter adapter;
	OrderDomain order;
	/**
	 * Row whose photos are being picked, captured or previewed; -1 means none, and each result
	 * handler sets it back to -1 once applied.
	 */
	int currentPosition = -1;
	
	/**
	 * 初始化视图(header)
	 */
	private void initHeader(){
		UiHelper.setTitleWithBack(OrderEditOpinionActivity.this, "点评", new FinishClickListener(this));
		submitButton.setText("发表");
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Hides the soft keyboard on every finger release anywhere in the window, then still
		// passes the event on to its target.
		if(ev.getAction() == MotionEvent.ACTION_UP){
			ViewTool.onHideInputSoftKeyboard(this);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Plays a slide-down exit animation, with no enter animation for the screen underneath.
		overridePendingTransition(0, R.anim.umspay_slide_down_out1);
	}
	@Override
	protected boolean shouldInit() {
		// An order with a dish list and a non-null action are both required; the action's href is
		// where reload posts. If either is missing, the screen closes and false is returned.
		Intent data = getIntent();
		order = (OrderDomain) data.getSerializableExtra("extra_orderdomain");
		if(order != null && order.food_list != null){
			action = (ActionDomain) data.getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
			if(action == null){
				finish();
				return false;
			}
		}else{
			finish();
			return false;
		}
		opinions = new ArrayList<FoodOpinionDomain>();
		foodList = order.food_list;
		if(foodList == null){
			foodList = new ArrayList<FoodInfoDomain>();
		}
		// One empty opinion per dish id, so opinions.size() matches foodList.size() for the
		// adapter.
		for(FoodInfoDomain food:foodList){
			FoodOpinionDomain opinion = new FoodOpinionDomain(food.id);
			opinions.add(opinion);
		}
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_opinion_edit);
	}
	
	@Override
	protected void init() {
		this.initHeader();
		// The adapter is created only once; a repeated init just refreshes the rows.
		if(adapter == null){
			adapter = new OrderItemAdapter();
			opinionListView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		orderNoView.setText("订单号: " + order.order_no);
		submitButton.setOnClickListener(new SubmitOpinionClickListener(OrderEditOpinionActivity.this));
	}
	
	/**
	 * 添加照片
	 */
	final void showPhotoPicker(int position){
		// Remembers the row so that the album (12) or camera (13) result is added to that dish's
		// photos.
		currentPosition = position;
		DialogFactory.createPhotoSelectDialog(ct,"你一共可以上传4张照片", new AddPhotoClickListener(OrderEditOpinionActivity.this, position), new TakePhotoClickListener(OrderEditOpinionActivity.this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {//正常返回结果
			if(12 == requestCode){//所有相册返回的结果
				if(data != null && currentPosition != -1){
					ArrayList<PhotoInfo> photos = (ArrayList<PhotoInfo>) data.getSerializableExtra("photos");
					if(photos != null && photos.size() > 0){
						// Appends the chosen photos to the row's existing ones rather than
						// replacing them.
						opinions.get(currentPosition).hasPhotos.addAll(photos);
						adapter.notifyDataSetChanged();
					}
					currentPosition = -1;
				}
			}else if(13 == requestCode){//所有拍照返回的结果
				if(currentPosition != -1){
					String path = this.photoPath;
					if(path == null && photoFile != null){
						path = photoFile.getAbsolutePath();
					}
					if(!TextUtils.isEmpty(path)){
						//修正图片方向
						Bitmap bitmap = BitmapUtil.reviewPicRotate(2, path);
						if(bitmap != null){
							// If the corrected bitmap can be written into the app image directory,
							// the saved copy's path replaces the original one; otherwise the
							// original file is used.
							String tempPath = BitmapUtil.bitmapToFileName(AppStorage.imageDir,bitmap);
							if(!TextUtils.isEmpty(tempPath)) path = tempPath;
						}
						PhotoInfo photo = new PhotoInfo();
						// Temporary local id taken from the clock, e.g. 1234567 ms % 100000 =
						// 34567. The upload branch of handleHttpResult (code 11) later overwrites
						// it with the server file id.
						photo.image_id = (int) (System.currentTimeMillis() % 100000);
						photo.path_file = "file://" + path;
						photo.path_absolute = path;
						opinions.get(currentPosition).hasPhotos.add(photo);
						adapter.notifyDataSetChanged();
					}
					currentPosition = -1;
				}
			}else if(14 == requestCode){//放大缩小返回的结果
				// The preview sends its photo list back. The row's list is replaced only when the
				// count differs: sending 3 and getting 2 back leaves the row with those 2, while
				// an equal count leaves it untouched.
				ArrayList<PhotoInfo> photos = (ArrayList<PhotoInfo>) data.getSerializableExtra("extra_photos_back");
				if(currentPosition != -1 && opinions.get(currentPosition).hasPhotos != null){
					if(photos.size() != opinions.get(currentPosition).hasPhotos.size()){
						opinions.get(currentPosition).hasPhotos.clear();
						opinions.get(currentPosition).hasPhotos.addAll(photos);
						adapter.notifyDataSetChanged();
					}
					currentPosition = -1;
				}
			}
		}
	}
	
	/**
	 * 提交点评
	 */
	@Override
	protected void reload() {
		// Submits the opinions. Text is what OpinionTextWatcher kept from each row's EditText.
		showDialog();
		Map<String, String> requestParams = new HashMap<String,String>();
		for(int i = 0; i < opinions.size();i ++){
			FoodOpinionDomain opinion = opinions.get(i);
			String content = opinion.content;
			// Empty text gets the action's text2, or else the built-in default. That is the same
			// text getView shows as the row hint, so an untouched row submits its placeholder.
			opinion.content = TextUtils.isEmpty(content) ? (action != null && !TextUtils.isEmpty(action.text2) ? action.text2 : "美味可口~赞！") : content ;
			if(opinion.hasPhotos.size()>0){
				// Joins the row's photo ids with commas and drops the trailing one, e.g. ids 51
				// and 52 give "51,52," and then "51,52". Rows with no photos leave img_ids unset.
				String imgIds = "";
				for(PhotoInfo photo:opinion.hasPhotos){
					imgIds += photo.image_id + ",";
				}
				if(!TextUtils.isEmpty(imgIds)){
					imgIds = imgIds.substring(0,imgIds.length() - 1);
					opinion.img_ids = imgIds;
				}
			}
		}
		// The whole opinions list, including the text and photo ids filled in above, goes out as
		// one JSON string under "data". The answer arrives in handleHttpResult with request code
		// 10.
		requestParams.put("data", GsonUtil.toJson(opinions));
		//请求网络
		HttpApi.postForm(HttpResultBaseUploadDomain.class, action.href, requestParams, this, 10);
	}
	
	protected void openPhotoPreview(int currentPhotoIndex,int position,ImageView imageView) {
		this.currentPosition = position;
		// The tapped view's size and on-screen position are copied into every PhotoInfo sent to
		// the preview, together with each photo's paths.
		int vw = imageView.getWidth();
		int vh = imageView.getHeight();
		int[] location = new int[2]; 
		imageView.getLocationOnScreen(location);
		int vx = location[0];
		int vy = location[1];
		ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
		for(PhotoInfo photoInfo :opinions.get(position).hasPhotos){
			PhotoInfo photo = new PhotoInfo(photoInfo.path_absolute,vx,vy,vw,vh);
			photo.path_file = photoInfo.path_file;
			photos.add(photo);
		}
		Intent intent = new Intent(ct,PicPreviewActivity.class);
		intent.putExtra("extra_photos", photos);
		intent.putExtra("extra_nowCurrent",currentPhotoIndex);
		// Request code 14; onActivityResult applies the preview's result to currentPosition.
		IntentTool.startActivityForResult(OrderEditOpinionActivity.this, intent,14);
	}
	/**
	 * 网络请求(回调)
	 */
	@Override
	public void handleHttpResult(int actionCode,int requestCode, Object result) {
		dismissProgress();
		// actionCode 1 means the request completed. Otherwise a failed submit (10) closes the
		// screen, and any other failure shows the shared error toast.
		if(actionCode == 1){//请求数据成功
			switch (requestCode) {
				case 11:{ //上传图片
					uploadResult = (HttpResultBaseUploadFileDomain) result;
					if(uploadResult.api_status == 1){
						if(uploadResult.data.img_list == null){
							toast("服务器异常");
							return;
						}
						int total = 0;
						// Assigns server file ids in row order, then photo order. With rows
						// holding 2 and 1 photos, the first row takes img_list[0] and [1], the
						// second takes [2], and total ends at 3, which must equal the list size
						// before submitting.
						for(FoodOpinionDomain opinion:opinions){
							for(int i = 0;i < opinion.hasPhotos.size(); i ++){
								opinion.hasPhotos.get(i).image_id = uploadResult.data.img_list.get(total + i).file_id;
							}
							total += opinion.hasPhotos.size();
						}
						if(total == uploadResult.data.img_list.size()){
							// The reviews are submitted only after every photo has received a
							// server id.
							reload();
						}else{
							toast("服务器异常");
						}
					}else{
						toast(uploadResult.info);
					}
				}break;
				case 10:{ //提交点评数据
					submitResult = (HttpResultBaseUploadDomain) result;
					if(submitResult != null){
						if(submitResult.api_status == 1){
							DialogFactory.createInfoDialog(ct, null, "点评成功!", new CloseOrderClickListener(this), false);
						}else{
							// On a rejected submit, the button is enabled again so the user can
							// retry.
							submitButton.setEnabled(true);
							toast( "" + submitResult.info);
						}
					}else{
						toast("服务器异常");
					}
				}break;
			default:
				break;
			}
		}else if(10 == requestCode){//提交点评失败
			toast("服务器异常");
			this.finish();
		}else{
			UiHelper.showErrorToast(ct, actionCode, result);
		}
	}

	/**
	 * 适配器
	 *
	 */
	class OrderItemAdapter extends BaseAdapter{
		/**
		 * Handed to the text watcher, which takes the activity, while the other row listeners
		 * receive the adapter.
		 */
		final OrderEditOpinionActivity orderEditActivity = OrderEditOpinionActivity.this;

		@Override
		public Object getItem(int position) {
			return getFoodItem(position);
		}

		@Override
		public int getCount() {
			// Sized by foodList; getView reads opinions at the same index, which relies on
			// shouldInit having built one opinion per dish.
			return foodList == null? 0 : foodList.size();
		}
		
		public FoodInfoDomain getFoodItem(int position){
			return foodList == null ? null : foodList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {//item填充视图
			OpinionViewHolder opinionViewHolder = null;
			// Rows are recycled. A view with a holder tag is reused; otherwise a new row is
			// inflated, injected and given its single text watcher, so a reused EditText never
			// gets a second watcher.
			if(convertView != null && convertView.getTag() != null){
				opinionViewHolder = (OpinionViewHolder) convertView.getTag();
			}else{
				opinionViewHolder = new OpinionViewHolder();
				convertView = inflater.inflate(R.layout.item_edit_optinion,null);
				ViewUtils.inject(opinionViewHolder, convertView);
				opinionViewHolder.otherEditText.addTextChangedListener(new OpinionTextWatcher(orderEditActivity, opinionViewHolder.otherEditText));
				convertView.setTag(opinionViewHolder);
			}
			FoodInfoDomain food = foodList.get(position);
			FoodOpinionDomain opinion = opinions.get(position);
			bindOpinionGrade(opinion.grade, opinionViewHolder);
			opinionViewHolder.foodNameView.setText(food.name);
			UiHelper.showFoodInfo(food,opinionViewHolder.orderTypeView,opinionViewHolder.foodTypeView,opinionViewHolder.foodImageView, defaultImageLoader);
			// Every listener is rebuilt on each bind, because a recycled row may have shown a
			// different dish before.
			opinionViewHolder.foodImageView.setOnClickListener(new FoodActionClickListener(this, food));
			if(action != null && !TextUtils.isEmpty(action.text2)){
				opinionViewHolder.otherEditText.setHint(action.text2);
			}else{
				opinionViewHolder.otherEditText.setHint("美味可口~赞！");
			}
			//点评内容EditText设置tag为下标
			opinionViewHolder.otherEditText.setTag(position);
			// The position tag is set before setText, so the text change this triggers is tied to
			// the current row and not to the row the view showed last.
			opinionViewHolder.otherEditText.setText(opinion.content);
			opinionViewHolder.addImageView.setVisibility(View.VISIBLE);
			opinionViewHolder.addImageView.setOnClickListener(new AddPhotoLimitClickListener(this, opinion,position));//增加图片监听
			//=================显示照片=============
			ImageView existImageView = opinionViewHolder.opinionImageFirst;//设置第一张显示图片
			// Each of the four preview listeners is given the first image view as existImageView,
			// whichever photo slot it sits on.
			opinionViewHolder.opinionImageFirst.setOnClickListener(new FirstPhotoPreviewListener(this, position,existImageView));
			opinionViewHolder.opinionImageSecond.setOnClickListener(new SecondPhotoPreviewListener(this, position, existImageView));
			opinionViewHolder.opinionImageThird.setOnClickListener(new ThirdPhotoPreviewListener(this, position, existImageView));
			opinionViewHolder.opinionImageFourth.setOnClickListener(new FourthPhotoPreviewListener(this, position, existImageView));
			opinionViewHolder.gradeCheckFirst.setOnClickListener(new GradeOneClickListener(this, opinion,opinionViewHolder));
			opinionViewHolder.gradeCheckSecond.setOnClickListener(new GradeTwoClickListener(this, opinion,opinionViewHolder));
			opinionViewHolder.gradeCheckThird.setOnClickListener(new GradeThreeClickListener(this, opinion,opinionViewHolder));
			opinionViewHolder.gradeCheckFourth.setOnClickListener(new GradeFourClickListener(this, opinion,opinionViewHolder));
			opinionViewHolder.gradeCheckFifth.setOnClickListener(new GradeFiveClickListener(this, opinion,opinionViewHolder));
			//最多可以有四张图片
			opinionViewHolder.opinionImageFirst.setVisibility(View.GONE);
			opinionViewHolder.opinionImageSecond.setVisibility(View.GONE);
			opinionViewHolder.opinionImageThird.setVisibility(View.GONE);
			opinionViewHolder.opinionImageFourth.setVisibility(View.GONE);
			if(opinion.hasPhotos.size() == 0){
				opinionViewHolder.imagesContainer.setVisibility(View.GONE);
			}else{
				opinionViewHolder.imagesContainer.setVisibility(View.VISIBLE);
				if(opinion.hasPhotos.size() > 0){
					PhotoInfo photo = opinion.hasPhotos.get(0);
					defaultImageLoader.display(opinionViewHolder.opinionImageFirst, photo.path_file);
					opinionViewHolder.opinionImageFirst.setVisibility(View.VISIBLE);
				}
				if(opinion.hasPhotos.size() > 1){
					PhotoInfo photo = opinion.hasPhotos.get(1);
					defaultImageLoader.display(opinionViewHolder.opinionImageSecond, photo.path_file);
					opinionViewHolder.opinionImageSecond.setVisibility(View.VISIBLE);
				}
				if(opinion.hasPhotos.size() > 2){
					PhotoInfo photo = opinion.hasPhotos.get(2);
					defaultImageLoader.display(opinionViewHolder.opinionImageThird, photo.path_file);
					opinionViewHolder.opinionImageThird.setVisibility(View.VISIBLE);
				}
				if(opinion.hasPhotos.size() > 3){
					PhotoInfo photo = opinion.hasPhotos.get(3);
					defaultImageLoader.display(opinionViewHolder.opinionImageFourth, photo.path_file);
					opinionViewHolder.opinionImageFourth.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}
		
		/**
		 * Row views injected from item_edit_optinion: five check boxes act as grade stars, and
		 * four image views are the photo slots.
		 */
		class OpinionViewHolder{
			@ViewInject(R.id.tv_food_name)
			TextView foodNameView;
			@ViewInject(R.id.iv_food_imge)
			ImageView foodImageView;
			@ViewInject(R.id.tv_food_order_type)
			TextView orderTypeView;
			@ViewInject(R.id.iv_food_type)
			ImageView foodTypeView;
			@ViewInject(R.id.iv_add_image2)
			ImageView addImageView;
			@ViewInject(R.id.iv_opinion_first)
			ImageView opinionImageFirst;
			@ViewInject(R.id.iv_opinion_second)
			ImageView opinionImageSecond;
			@ViewInject(R.id.iv_opinion_third)
			ImageView opinionImageThird;
			@ViewInject(R.id.iv_opinion_fourth)
			ImageView opinionImageFourth;
			@ViewInject(R.id.cb_opinion_first)
			CheckBox gradeCheckFirst;
			@ViewInject(R.id.cb_opinion_second)
			CheckBox gradeCheckSecond;
			@ViewInject(R.id.cb_opinion_third)
			CheckBox gradeCheckThird;
			@ViewInject(R.id.cb_opinion_fourth)
			CheckBox gradeCheckFourth;
			@ViewInject(R.id.cb_opinion_fifth)
			CheckBox gradeCheckFifth;
			@ViewInject(R.id.et_other)
			EditText otherEditText;
			@ViewInject(R.id.ll_opinion_images)
			View imagesContainer;
		}
		
		/**
		 * Checks the stars up to the grade, e.g. grade 3 checks the first three and clears the
		 * last two. A grade of 0 or less clears all five; 5 or more checks all five.
		 */
		protected void bindOpinionGrade(int grade,OpinionViewHolder opinionViewHolder){
			opinionViewHolder.gradeCheckFirst.setChecked(grade > 0);
			opinionViewHolder.gradeCheckSecond.setChecked(grade > 1);
			opinionViewHolder.gradeCheckThird.setChecked(grade > 2);
			opinionViewHolder.gradeCheckFourth.setChecked(grade > 3);
			opinionViewHolder.gradeCheckFifth.setChecked(grade > 4);
		}
	}
}
