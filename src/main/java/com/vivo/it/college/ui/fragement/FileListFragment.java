/*
 * Lists local files of one category as grouped, expandable lists and lets the user check up to
 * nine of them. On the first view creation it asks for storage read permission. Once that is
 * granted, loadFiles fetches the tab's files through MediaQueryUtil on an IO thread and passes
 * them, on the main thread, to a tab-specific grouper. The image and audio/video tabs group files
 * by bucket, and the document and archive tabs group them by file type. Every grouper ends in
 * showGroupedList, which builds a fresh ExpandableListView whose child clicks update the selection
 * kept statically in FileFragmentUtil and post an EventBus event.
 */
package com.vivo.it.college.ui.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.FileInfo;
import com.vivo.it.college.bean.event.RequestCompleteEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.adatper.FileExpandableAdapter;
import com.vivo.it.college.ui.widget.PHExpandableListView;
import com.vivo.it.college.utils.FileFragmentUtil;
import com.vivo.it.college.utils.FileGroup;
import com.vivo.it.college.utils.MediaQueryUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FileListFragment extends Fragment {

    /**
     * Besides capping the selection, this value is the format argument of the limit toast, so the
     * message and the check always show the same number.
     */
    private static final int MAX_SELECTED_FILES = 9;

    /**
     * Read from the "tabType" argument in onCreate and chooses both the loader and the grouper.
     * The values are 1 images, 2 audio/video, 3 documents, 4 archives.
     */
    private int tabType;
    /**
     * Stays null until the first onCreateView inflates the layout, which is why onDestroy checks
     * it before calling destroy.
     */
    private PHExpandableListView listView = null;
    private Activity activity;
    /**
     * Kept across view recreation so the layout is inflated and the files are loaded only once per
     * fragment instance.
     */
    private View rootView;
    private ImageView noDataImage;

    /**
     * Emits a single list and completes. subscribeOn(Schedulers.io()) moves the sleep and the
     * query off the main thread, and observeOn(mainThread) delivers onSuccess where views may be
     * touched.
     */
    private void loadFiles() {
        Flowable.create(new FlowableOnSubscribe<List<FileInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<List<FileInfo>> emitter) throws Exception {
                List<FileInfo> infos = new ArrayList<>();
                // Every tab except images waits one second before querying. The wait runs on the
                // IO thread, not the UI thread.
                if (tabType != 1) {
                    Thread.sleep(1000);
                }
                // An unknown tabType emits the empty list created above, and onSuccess has no case
                // for it, so the views stay as they are.
                switch (tabType){
                    case 1:
                        // Uses getActivity() at the moment the subscription runs. Its result is
                        // not checked for null here.
                        infos = MediaQueryUtil.loadImages(getActivity());
                        break;
                    case 2:
                        infos = MediaQueryUtil.loadAudioAndVideo(getActivity());
                        break;
                    case 3:
                        infos = MediaQueryUtil.loadDocuments(getActivity());
                        break;
                    case 4:
                        infos = MediaQueryUtil.loadArchives(getActivity());
                        break;
                    default:
                }
                emitter.onNext(infos);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LoadingSubscriber<List<FileInfo>>(getActivity(),false) {
                    @Override
                    public void onSuccess(List<FileInfo> files) throws Exception {
                        //4个tab
                        switch (tabType){
                            case 1:
                                showFolderList(files);//图片
                                break;
                            case 2:
                                showFolderList(files);//音视频
                                break;
                            case 3:
                                showDocumentList(files);//文档
                                break;
                            case 4:
                                showArchiveList(files);//压缩包
                                break;
                            default:
                        }
                    }
                });
    }

    /**
     * The list given by the permission callback is not used. Granting only triggers a reload for
     * the current tabType.
     */
    private void onPermissionGranted (List images){
        loadFiles();
    }

    /**
     * The type is carried in the arguments Bundle and not in a field, so onCreate can read it
     * again when the fragment is recreated from its arguments.
     */
    public static FileListFragment newInstance(int type) {
        FileListFragment fragment = new FileListFragment();
        Bundle args = new Bundle();
        args.putInt("tabType", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sorts the files into four fixed groups by tag and appends the matching extension to each
     * name, for example "report" tagged WORDX becomes "report.docx". Names change on the passed
     * FileInfo objects themselves. Tags not listed are dropped, and an empty or null list shows
     * the no-data image instead.
     */
    protected void showDocumentList(List<FileInfo> files) {
        if (files != null && files.size() != 0) {
            noDataImage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            List<FileInfo> doc_1 = new ArrayList<>();//word
            List<FileInfo> ppt_2 = new ArrayList<>();//ppt
            List<FileInfo> excel_3 = new ArrayList<>();//excel
            List<FileInfo> pdf_4 = new ArrayList<>();//pdf



            for (FileInfo file : files) {

                switch (file.getTag()){
                    case WORD:
                        file.setName(file.getName() + ".doc");
                        doc_1.add(file);
                        break;
                    case WORDX:
                        file.setName(file.getName() + ".docx");
                        doc_1.add(file);
                        break;
                    case PPT:
                        file.setName(file.getName() + ".ppt");
                        ppt_2.add(file);
                        break;
                    case PPTX:
                        file.setName(file.getName() + ".pptx");
                        ppt_2.add(file);
                        break;
                    case EXCEL:
                        file.setName(file.getName() + ".xls");
                        excel_3.add(file);
                        break;
                    case EXCELX:
                        file.setName(file.getName() + ".xlsx");
                        excel_3.add(file);
                        break;
                    case PDF:
                        file.setName(file.getName() + ".pdf");
                        pdf_4.add(file);
                        break;
                    default:
                        break;
                }
            }

            // All four groups are added even when empty, always in the order WORD, PPT, EXCEL,
            // PDF, so group positions stay the same whatever files exist.
            List<FileGroup> fileGroups = new ArrayList<>();
            FileGroup fileGroup_1 = new FileGroup();
            fileGroup_1.setName("WORD");
            fileGroup_1.setFileInfos(doc_1);
            fileGroups.add(fileGroup_1);

            FileGroup fileGroup_2 = new FileGroup();
            fileGroup_2.setName("PPT");
            fileGroup_2.setFileInfos(ppt_2);
            fileGroups.add(fileGroup_2);

            FileGroup fileGroup_3 = new FileGroup();
            fileGroup_3.setName("EXCEL");
            fileGroup_3.setFileInfos(excel_3);
            fileGroups.add(fileGroup_3);

            FileGroup fileGroup_4 = new FileGroup();
            fileGroup_4.setName("PDF");
            fileGroup_4.setFileInfos(pdf_4);
            fileGroups.add(fileGroup_4);

            showGroupedList(fileGroups);

        } else {
            noDataImage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }


    /**
     * The adapter is created before the activity check, but the list is built and attached only
     * when an activity is present. Each call builds a new ExpandableListView and hands it to the
     * PHExpandableListView container, replacing the earlier content there.
     */
    protected void showGroupedList(List<FileGroup> groups) {
        FileExpandableAdapter adapter = new FileExpandableAdapter(activity, groups, true);

        if (activity != null) {
            ExpandableListView expandableListView = new ExpandableListView(activity);
            // The same divider drawable is used between groups and between children, and the
            // default group arrow is removed just below.
            expandableListView.setDivider(activity.getResources().getDrawable(R.drawable.college_shape_file_divider_line_bg));
            expandableListView.setDividerHeight(2);
            expandableListView.setGroupIndicator(null);
            expandableListView.setChildDivider(activity.getResources().getDrawable(R.drawable.college_shape_file_divider_line_bg));
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                public boolean onChildClick(ExpandableListView l, View v, int groupPosition,
                                            int childPosition, long id) {
                    // The clicked FileInfo is marked as a LOCAL tab item before it is selected, so
                    // the shared selection can tell where it came from.
                    FileInfo fileInfo = (FileInfo) l.getExpandableListAdapter().getChild(groupPosition, childPosition);
                    fileInfo.setTabTag(FileFragmentUtil.TabTag.LOCAL);
                    // The row's view holder is stored as the child view's tag by
                    // FileExpandableAdapter. Its checkbox is the source of truth for the checked
                    // state.
                    FileExpandableAdapter.FileChildViewHolder holder = (FileExpandableAdapter.FileChildViewHolder)v.getTag();
                    // MAX_SELECTED_FILES is the maximum selection count. With 9 already selected,
                    // tapping a tenth unchecked file only shows the tip. Unchecking is always
                    // allowed.
                    if(!holder.checkBox.isChecked() && FileFragmentUtil.selectedFiles.size() >= MAX_SELECTED_FILES) {
                        Toast.makeText(activity, getString(R.string.college_select_most_num_tip, MAX_SELECTED_FILES),Toast.LENGTH_SHORT).show();
                    } else {
                        // The checkbox is toggled first, and its new state is copied to the
                        // FileInfo before the shared selection and the event listeners see the
                        // change.
                        holder.checkBox.toggle();
                        fileInfo.setCheck(holder.checkBox.isChecked());

                        FileFragmentUtil.toggleSelection(fileInfo);
                        onFileSelected(fileInfo);
                    }
                    // Returning false reports the click as not consumed, after the selection work
                    // is done.
                    return false;
                }
            });

            expandableListView.setOnGroupClickListener(null);

            expandableListView.setAdapter(adapter);

            // Opens only the first group, for example WORD on the documents tab or the first
            // bucket found on the image tab.
            expandableListView.expandGroup(0);

            listView.setExpandableListView(expandableListView);

        }
    }

    /**
     * Uses three groups: RAR and ZIP files share the first one, APK has its own, and TXT goes
     * under the e-book title. Each name gets its extension appended, for example "backup" tagged
     * ZIP becomes "backup.zip". Other tags are dropped.
     */
    protected void showArchiveList(List<FileInfo> files) {
        if (files != null && files.size() != 0) {
            noDataImage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            List<FileInfo> rar_0 = new ArrayList<>();//rar
            List<FileInfo> apk_1 = new ArrayList<>();//apk
            List<FileInfo> txt_2 = new ArrayList<>();//txt

            for (FileInfo file : files) {

                switch (file.getTag()){
                    case RAR:
                        file.setName(file.getName() + ".rar");
                        rar_0.add(file);
                        break;
                    case ZIP:
                        file.setName(file.getName() + ".zip");
                        rar_0.add(file);
                        break;
                    case APK:
                        file.setName(file.getName() + ".apk");
                        apk_1.add(file);
                        break;
                    case TXT:
                        file.setName(file.getName() + ".txt");
                        txt_2.add(file);
                        break;
                    default:
                        break;
                }
            }

            List<FileGroup> fileGroups = new ArrayList<>();
            FileGroup fileGroup_0 = new FileGroup();
            fileGroup_0.setName(getString(R.string.college_file_rar));
            fileGroup_0.setFileInfos(rar_0);
            fileGroups.add(fileGroup_0);

            FileGroup fileGroup_1 = new FileGroup();
            fileGroup_1.setName(getString(R.string.college_file_apk));
            fileGroup_1.setFileInfos(apk_1);
            fileGroups.add(fileGroup_1);

            FileGroup fileGroup_2 = new FileGroup();
            fileGroup_2.setName(getString(R.string.college_file_ebook));
            fileGroup_2.setFileInfos(txt_2);
            fileGroups.add(fileGroup_2);

            showGroupedList(fileGroups);
        } else {
            //没有数据
            noDataImage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    /**
     * Called after every accepted toggle, whether the file was checked or unchecked. The event
     * holds only code 12580, and the file itself is not sent.
     */
    public void onFileSelected(FileInfo file) {
        RequestCompleteEvent event = new RequestCompleteEvent();
        event.setCode(12580);
        EventBus.getDefault().post(event);
    }

    /**
     * Groups files by bucket in order of first appearance. A probe group holding just the bucket
     * id is looked up with indexOf, which relies on FileGroup.equals. For buckets A, B, A the
     * result is [A with 2 files, B with 1 file], and each group takes the bucket name of its first
     * file.
     */
    protected void showFolderList(List<FileInfo> files) {
        List<FileGroup> fileGroups = new ArrayList<>();
        if(files != null && files.size() != 0) {
            noDataImage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            Iterator<FileInfo> fileIterator = files.iterator();

            while(fileIterator.hasNext()) {
                FileInfo fileInfo = fileIterator.next();
                FileGroup tempFileGroup = new FileGroup();
                tempFileGroup.setId(fileInfo.getBucketId());
                int idx = fileGroups.indexOf(tempFileGroup);
                if(idx == -1) {
                    List<FileInfo> fileInfos = new ArrayList<>();
                    fileInfos.add(fileInfo);
                    tempFileGroup.setFileInfos(fileInfos);
                    tempFileGroup.setName(fileInfo.getBucketName());
                    fileGroups.add(tempFileGroup);
                } else {
                    fileGroups.get(idx).getFileInfos().add(fileInfo);
                }
            }

            this.showGroupedList(fileGroups);
        } else {
            noDataImage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment falls back to the image tab.
        tabType = getArguments() != null? getArguments().getInt("tabType") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // When the cached view is reused, it must first be detached from its old parent. A view
        // that already has a parent cannot be added to another one.
        if (rootView != null) {
            //如果有parent 移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated with a null root because the container attaches the returned view itself.
            rootView = inflater.inflate(R.layout.college_file_fragment_page_view, null);
            listView = rootView.findViewById(R.id.expandable_listview);
            noDataImage = rootView.findViewById(R.id.img_nodata);
            // 申请权限，授予后加载文件
            PermissionRequest permission = AndPermission.with(getActivity()).runtime().permission(com.yanzhenjie.permission.runtime.Permission.READ_EXTERNAL_STORAGE);
            // Files are loaded only from the grant callback, and only on this first-inflate path,
            // so a denied permission leaves the list empty.
            permission.onGranted(images -> onPermissionGranted(images));
            permission.start();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(listView != null) {
            listView.destroy();
        }
    }
}
