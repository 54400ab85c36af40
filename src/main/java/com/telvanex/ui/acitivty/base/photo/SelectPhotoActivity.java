/*
 * Two-level photo picker that stacks an album list fragment and a photo grid fragment with the
 * support FragmentManager. init adds PhotoFolderFragment. When an album is picked, showPhotos
 * hides that fragment, clears every chosen flag in the album, and adds a PhotoFragment with the
 * count limit and the list, raising stackDepth. As the grid changes its selection,
 * updatePreviewButton rebuilds selectedPhotos from the chosen flags and updates the preview
 * button. The back key at depth 1 returns to the album list; at depth 0 it finishes.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.domain.photo.PhotoSerializable;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.business.photo.CheckImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends BaseFragmentActivity implements
		PhotoFolderFragment.PhotosChosenListener, PhotoFragment.PhotoSelectListener {
    @ViewInject(R.id.tv_title_info)
    TextView titleInfo;
    @ViewInject(R.id.iv_left)
    View leftButton;
    @ViewInject(R.id.rl_bottom)
    View bottomBar;
    @ViewInject(R.id.iv_bottom_left)
    Button previewButton;
    @ViewInject(R.id.iv_bottom_right)
    Button confirmButton;
    ArrayList<PhotoInfo> selectedPhotos;
	PhotoFolderFragment folderFragment;
	FragmentManager fragmentManager;
   /**
    * Limit from the count extra, 0 when absent, passed to each PhotoFragment as its "count"
    * argument.
    */
   private int count;
   /**
    * 0 while the album list shows, raised by showPhotos and lowered in onKeyDown, which branches
    * on it.
    */
   int stackDepth = 0;

	@Override
    protected void onStart() {
        super.onStart();
        CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
    }
	@Override
	public void showPhotos(List<PhotoInfo> list) {
		titleInfo.setText("相机胶卷");
		bottomBar.setVisibility(View.VISIBLE);
		previewButton.setText("预览");
		previewButton.setEnabled(false);
		previewButton.setOnClickListener(new PreviewClickListener(this));
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
    	PhotoFragment photoFragment = new PhotoFragment();
        Bundle bundle = new Bundle();
	   	PhotoSerializable photoSerializable=new PhotoSerializable();
	   	// Clears the flags first, so a reopened album starts with nothing chosen, matching the
	   	// cleared selectedPhotos.
	   	for(PhotoInfo photoInfo:list){
	   		photoInfo.choose=false;
	   	}
	   	photoSerializable.setList(list);
        bundle.putInt("count", count);
        bundle.putSerializable("list", photoSerializable);
        photoFragment.setArguments(bundle);
	   	// The album fragment is hidden, not removed, so it keeps its state and the depth-1 back
	   	// branch can show it again.
	   	fragmentManager.beginTransaction().hide(folderFragment).commit();
	   	transaction = fragmentManager.beginTransaction();
	   	transaction.add(R.id.body, photoFragment); 
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN); 
		// Put on the back stack so that popBackStack in onKeyDown can take the grid off.
		transaction.addToBackStack(null);
	   	transaction.commit();
	   	stackDepth++;
	}

    @Override
    public void updatePreviewButton(List<PhotoInfo> list) {
        // The selection is rebuilt from scratch on each call, so selectedPhotos follows list
        // order, not tap order.
        selectedPhotos.clear();
        for (PhotoInfo photo : list) {
            if (photo.choose) {
                selectedPhotos.add(photo);
            }
        }
        if (selectedPhotos.size() > 0) {
            previewButton.setEnabled(true);
            // The count shows in the label; three chosen photos read "预览(3)".
            previewButton.setText("预览(" + selectedPhotos.size() + ")");
        } else {
            previewButton.setText("预览");
            previewButton.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At depth 0 back finishes. At depth 1 it restores the album view: it clears the
        // selection, resets the title to the album prompt, hides the bottom bar, shows the hidden
        // folder fragment and pops the grid.
        if (keyCode == KeyEvent.KEYCODE_BACK && stackDepth == 0) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && stackDepth == 1) {
            stackDepth--;
            selectedPhotos.clear();
            titleInfo.setText("请选择相册");
            bottomBar.setVisibility(View.GONE);
            fragmentManager.beginTransaction().show(folderFragment).commit();
            // Pops the entries above the back-stack entry with id 0, the folder transaction from
            // init, and keeps that entry, so the album list stays.
            fragmentManager.popBackStack(0, 0);
        }
        return false;
    }
	@Override
	protected void reload() {
	}

	@Override
	protected boolean shouldInit() {
		Intent intent=getIntent();		
		count=intent.getIntExtra("count", 0);//用户选择的图片张数
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_photo_selectphoto);
	}

	@Override
	protected void init() {
		fragmentManager = getSupportFragmentManager();
        selectedPhotos = new ArrayList<PhotoInfo>();
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new SelectBackClickListener(this));
        confirmButton.setOnClickListener(new SelectDoneClickListener(this));

        titleInfo.setText("请选择相册");
        bottomBar.setVisibility(View.GONE);
    	folderFragment = new PhotoFolderFragment();
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
    	// The folder fragment is also on the back stack, which is why the depth-1 pop stops at
    	// entry 0 instead of emptying the stack.
    	transaction.add(R.id.body, folderFragment); 
		transaction.addToBackStack(null);
    	transaction.commit();
	}

	@Override
	public void handleHttpResult(int status, int requestId, Object result) {
	}
}
