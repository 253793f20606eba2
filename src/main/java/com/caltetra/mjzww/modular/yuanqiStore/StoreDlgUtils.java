/*
 * Builds a bottom dialog for picking an address down a tree of UserAddressBean, SubAreaBean and
 * SubSubAreaBean, with an optional fourth level below. A tab strip holds one tab per level
 * reached, titled with the chosen names, and a RecyclerView lists the options for the current
 * level. Item clicks move down one level; tab clicks jump back up and drop the later picks.
 * selectPos holds the chosen index per level and is passed to the callback as Message.obj when
 * picking ends, after which the dialog closes. The current level is the static curGrade, shared by
 * all dialogs built here, and getGradeList refills the one list the adapter shows.
 */
package com.caltetra.mjzww.modular.yuanqiStore;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.widget.tablayout.CommonTabLayout;
import com.caltetra.mjzww.common.widget.tablayout.listener.SimpleOnTabSelectListener;
import com.caltetra.mjzww.common.widget.tablayout.listener.TabEntity;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.yuanqiStore.adapter.ChooseAreaAdapter;
import com.caltetra.mjzww.modular.yuanqiStore.bean.BaseAreaBean;
import com.caltetra.mjzww.modular.yuanqiStore.bean.UserAddressBean;

import java.util.ArrayList;
import java.util.List;

public class StoreDlgUtils {

    /**
     * Because curGrade is static, setCurGrade and any other open dialog both change the level that
     * these listeners read.
     */
    static int curGrade = 0;//当前级别

    public static void setCurGrade(int curGrade) {
        StoreDlgUtils.curGrade = curGrade;
    }

    public static Dialog showAreaDlg(Context context, List<UserAddressBean> mList, Handler.Callback callback) {
        // Defaults to four levels.
        return showAreaDlg(context, mList, callback, 4);
    }

    public static Dialog showAreaDlg(Context context, List<UserAddressBean> data, Handler.Callback callback, int areaGrade) {

        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_choose_area, null);
        ComDlgUtils.setBottomDlgAttributes(dialog, false);
        dialog.setContentView(v);
        // With null or empty data, only the close button is wired; there are no tabs and no list.
        if (data != null && !data.isEmpty()) {
            curGrade = 0;
            List<BaseAreaBean> mList = new ArrayList<>();//用于更新的集合
            // The capacity is only a hint; selectPos starts empty.
            List<Integer> selectPos = new ArrayList<>(areaGrade);//选择位置的集合
            ArrayList tabEntities = new ArrayList<>(areaGrade);
            // The four tab objects are reused. tabEntities holds only those for the levels reached
            // so far, and their titles are changed in place.
            TabEntity tabEntity1 = new TabEntity("请选择");
            TabEntity tabEntity2 = new TabEntity("请选择");
            TabEntity tabEntity3 = new TabEntity("请选择");
            TabEntity tabEntity4 = new TabEntity("请选择");
            tabEntities.add(tabEntity1);
            CommonTabLayout tabLayout = v.findViewById(R.id.tab_layout);
            tabLayout.setTabData(tabEntities);
            RecyclerView recyclerArea = v.findViewById(R.id.recycler_area);
            recyclerArea.setLayoutManager(new LinearLayoutManager(context));
            ChooseAreaAdapter adapter = new ChooseAreaAdapter();
            recyclerArea.setAdapter(adapter);
            adapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
                @Override
                public void onItemClick(View view, int pos) {
                    // The level is incremented first, so curGrade now names the level being
                    // opened, while pos is the index clicked at the previous level.
                    curGrade++;
                    // Reaching areaGrade ends the pick: pos is stored at index curGrade-1,
                    // overwriting any entry already there, then the result is sent.
                    if (curGrade >= areaGrade) {
                        curGrade = areaGrade;
                        if (selectPos.size() >= curGrade) {
                            selectPos.set(curGrade - 1, pos);
                        } else {
                            selectPos.add(pos);
                        }
                        dialog.dismiss();
                        if (callback != null) {
                            Message m = new Message();
                            m.obj = selectPos;
                            callback.handleMessage(m);
                        }
                        return;
                    }
                    BaseAreaBean item = adapter.getPositionData(pos);
                    // At levels 1 and 2, the pick is recorded, the previous tab is retitled with
                    // the clicked name, a new "请选择" tab is added, and the children are loaded.
                    if (curGrade < 3) {
                        selectPos.add(pos);
                        tabEntities.clear();
                        if (curGrade == 0) {
                            tabEntities.add(tabEntity1);
                        } else if (curGrade == 1) {
                            tabEntity1.setTitle(item.name);
                            tabEntities.add(tabEntity1);
                            tabEntities.add(tabEntity2);
                        } else if (curGrade == 2) {
                            tabEntity2.setTitle(item.name);
                            tabEntities.add(tabEntity1);
                            tabEntities.add(tabEntity2);
                            tabEntities.add(tabEntity3);
                        }
                        tabLayout.setTabData(tabEntities);
                        tabLayout.setCurrentInitTab(curGrade);
                        adapter.setData(getGradeList(mList, item, curGrade), true);
                    } else if (curGrade == 4 || curGrade == 3) {
                        if (curGrade == 3) {
                            // A level-3 item opens a fourth tab only if it has a non-empty child
                            // list. Note that getGradeList also refills mList here as a side
                            // effect.
                            if (item != null && ((UserAddressBean.SubAreaBean.SubSubAreaBean) item).subArea != null
                                    && !getGradeList(mList, item, curGrade).isEmpty()) {
                                selectPos.add(pos);
                                tabEntities.clear();
                                tabEntity3.setTitle(item.name);
                                tabEntities.add(tabEntity1);
                                tabEntities.add(tabEntity2);
                                tabEntities.add(tabEntity3);
                                tabEntities.add(tabEntity4);
                                tabLayout.setTabData(tabEntities);
                                tabLayout.setCurrentInitTab(curGrade);
                                adapter.setData(getGradeList(mList, item, curGrade), true);
                                return;
                            } else {
                                // Otherwise the click is final: the increment is undone and pos
                                // replaces any entry already held for this level. For example,
                                // picks 2, 5, 1 on an item with no children give [2, 5, 1].
                                if (selectPos.size() == curGrade) {
                                    selectPos.remove(curGrade - 1);
                                }
                                curGrade--;
                            }
                        } else {
                            if (selectPos.size() == curGrade) {
                                selectPos.remove(curGrade - 1);
                            }
                            curGrade--;
                        }
                        selectPos.add(pos);
                        dialog.dismiss();
                        if (callback != null) {
                            Message m = new Message();
                            m.obj = selectPos;
                            callback.handleMessage(m);
                        }
                    }
                }
            });
            tabLayout.setOnTabSelectListener(new SimpleOnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Tapping the tab that is already current does nothing.
                    if (curGrade == position) {
                        return;
                    }
                    // The parent area of the target level is rebuilt from data, using the stored
                    // indexes, before the list is reloaded.
                    curGrade = position;
                    tabEntities.clear();
                    BaseAreaBean area = null;
                    if (curGrade == 0) {
                        tabEntities.add(tabEntity1);
                    } else if (curGrade == 1) {
                        UserAddressBean areaBean = data.get(selectPos.get(0));
                        area = areaBean;
                        tabEntities.add(tabEntity1);
                        tabEntities.add(tabEntity2);
                    } else if (curGrade == 2) {
                        UserAddressBean userAddressBean = data.get(selectPos.get(0));
                        UserAddressBean.SubAreaBean areaBean = userAddressBean.subArea.get(selectPos.get(1));
                        area = areaBean;
                        tabEntities.add(tabEntity1);
                        tabEntities.add(tabEntity2);
                        tabEntities.add(tabEntity3);
                    } else if (curGrade == 3) {
                        UserAddressBean userAddressBean = data.get(selectPos.get(0));
                        UserAddressBean.SubAreaBean subAreaBean = userAddressBean.subArea.get(selectPos.get(1));
                        UserAddressBean.SubAreaBean.SubSubAreaBean areaBean = subAreaBean.subArea.get(selectPos.get(2));
                        area = areaBean;
                        tabEntities.add(tabEntity1);
                        tabEntities.add(tabEntity2);
                        tabEntities.add(tabEntity3);
                        tabEntities.add(tabEntity4);
                    }
                    // Picks at or beyond the new level are removed and their tabs are reset. For
                    // example, [2, 5, 1] with tab 1 tapped leaves [2], and tabs 2 and 3 become
                    // "请选择" again.
                    for (int i = selectPos.size() - 1; i >= 0; i--) {
                        if (i >= curGrade) {
                            selectPos.remove(i);
                            if (i == 2) {
                                tabEntity3.setTitle("请选择");
                            } else if (i == 1) {
                                tabEntity2.setTitle("请选择");
                            } else if (i == 0) {
                                tabEntity1.setTitle("请选择");
                            }
                        }
                    }
                    tabLayout.setTabData(tabEntities);
                    tabLayout.setCurrentInitTab(curGrade);
                    // Level 0 has no parent, so it reloads the top-level data.
                    if (curGrade == 0) {
                        mList.clear();
                        mList.addAll(data);
                        adapter.setData(mList, true);
                    } else {
                        adapter.setData(getGradeList(mList, area, curGrade), true);
                    }
                }

            });
            // The first list shows the top-level areas. mList is the only list handed to the
            // adapter, and getGradeList changes it in place.
            mList.addAll(data);
            adapter.setData(mList, true);
        }
        View iv_close = v.findViewById(R.id.iv_close);
        // Closing this way dismisses the dialog without calling the callback.
        iv_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Replaces the contents of mList with the children of area and returns that same list. Grade 1
     * expects a UserAddressBean, grade 2 a SubAreaBean and grade 3 a SubSubAreaBean. At grade 3, a
     * null area or null children leave mList unchanged, as does any other grade.
     */
    public static List<BaseAreaBean> getGradeList(List<BaseAreaBean> mList, BaseAreaBean area, int grade) {
        if (grade == 1) {
            UserAddressBean userAddressBean = (UserAddressBean) area;
            List<UserAddressBean.SubAreaBean> subArea = userAddressBean.subArea;
            mList.clear();
            mList.addAll(subArea);
        } else if (grade == 2) {
            UserAddressBean.SubAreaBean subAreaBean = (UserAddressBean.SubAreaBean) area;
            mList.clear();
            mList.addAll(subAreaBean.subArea);
        } else if (grade == 3) {
            if (area != null) {
                UserAddressBean.SubAreaBean.SubSubAreaBean subSubAreaBean = (UserAddressBean.SubAreaBean.SubSubAreaBean) area;
                List<BaseAreaBean> subArea = subSubAreaBean.subArea;
                if (subArea != null) {
                    mList.clear();
                    mList.addAll(subArea);
                }
            }
        }
        return mList;
    }


}
