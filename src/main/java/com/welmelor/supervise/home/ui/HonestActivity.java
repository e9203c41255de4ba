/*
 * Shows a score dashboard for the current user's node: summary figures, a radar chart, a line
 * chart and a bar chart. The node is taken from User.getUser(this).nodeTag. The default range runs
 * from 00:00 on day 1 of the month six months back up to the moment initData runs. Four presenter
 * requests share the startDate and endDate fields, and their results come back through
 * infoSuccess, analyzeSuccess, trendSuccess and rankInfoSuccess. Choosing another range in the
 * popup list changes only startDate and sends all four requests again; endDate stays fixed at its
 * value from initData.
 */
package com.welmelor.supervise.home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.adapter.DateCheckAdapter;
import com.welmelor.supervise.home.bean.HonestInfo;
import com.welmelor.supervise.home.bean.HonestList1;
import com.welmelor.supervise.home.bean.HonestList2;
import com.welmelor.supervise.home.bean.HonestList3;
import com.welmelor.supervise.home.mpandroid.BarChartManager;
import com.welmelor.supervise.home.mpandroid.LineChartManager;
import com.welmelor.supervise.home.mpandroid.RadarChartManager;
import com.welmelor.supervise.home.presenter.HonestPresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.Utils;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HonestActivity extends BaseActivity<HonestPresenter> implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private TextView textDate;
    private RelativeLayout dateCheck;
    private RadarChart radarChart;
    private LineChart lineChart;
    private BarChart barChart;
    private TextView textGrade;//分数
    private TextView textLevel;//等级
    private TextView checkTimes;//检查次数
    private TextView checkType;//抽检种类
    private TextView needNum;//需整改数
    private TextView allNum;//通报次数
    private TextView textTitle;//标题
    private RadarChartManager radarChartManager;
    private LineChartManager lineChartManager;
    private BarChartManager barChartManager;


    private PopupWindow dateView;
    private RecyclerView recyclerview;
    private DateCheckAdapter dateAdapter;
    /**
     * Backs the popup's list; it is filled in initPopupWindow after the adapter has been given
     * this same list.
     */
    private List<String> datelists=new ArrayList<>();
    private String startDate="";//开始日期
    private String endDate="";//结束日期


    @Override
    protected int getContentLayout() {
        // The presenter is created here, before initData and the range listener call mPresenter.
        mPresenter=new HonestPresenter(this);
        return R.layout.activity_honest;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar=findViewById(R.id.titleBar);
        textDate=findViewById(R.id.textDate);
        dateCheck=findViewById(R.id.dateCheck);
        radarChart=findViewById(R.id.radarChart);
        lineChart=findViewById(R.id.lineChart);
        barChart=findViewById(R.id.barChart);
        textGrade=findViewById(R.id.textGrade);
        textLevel=findViewById(R.id.textLevel);
        checkTimes=findViewById(R.id.checkTimes);
        checkType=findViewById(R.id.checkType);
        needNum=findViewById(R.id.needNum);
        allNum=findViewById(R.id.allNum);
        textTitle=findViewById(R.id.textTitle);
        radarChartManager=new RadarChartManager(this,radarChart);
        lineChartManager=new LineChartManager(lineChart);
        barChartManager=new BarChartManager(barChart);
        // The popup is built here so that dateView exists before the first dateCheck click needs
        // it.
        initPopupWindow();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setLeftImage1OnClickListener(this);
        dateCheck.setOnClickListener(this);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        endDate=sdf.format(new Date());
        // Example: if the current month is 3, adding -6 months rolls back to month 9 of the
        // previous year, and the start becomes day 1 of that month at 00:00:00.
        startDate=getStartTime(-6);
        mPresenter.honestinfo(User.getUser(this).nodeTag,startDate,endDate);
        mPresenter.honestlist1(User.getUser(this).nodeTag,startDate,endDate);
        mPresenter.honestlist2(User.getUser(this).nodeTag,startDate,endDate);
        mPresenter.honestlist3(User.getUser(this).nodeTag,startDate,endDate);
    }


    @Override
    protected void initEvent() {

    }

    public void infoSuccess(HonestInfo info){
        textTitle.setText(info.nodeName);
        // The score is cut at the first dot, not rounded: "87.65" shows as "87", and a value with
        // no dot, such as "90", is shown unchanged.
        int dot=info.avgScore.indexOf(".");
        // 只显示整数部分
        textGrade.setText(dot<0?info.avgScore:info.avgScore.substring(0,dot));
        textLevel.setText(info.scoreLevel);
        // Each count is shown with the 次 suffix.
        checkTimes.setText(info.superviseTimes+"次");
        checkType.setText(info.superviseTypeNum+"次");
        needNum.setText(info.completeStatus+"次");
        allNum.setText(info.allStatus+"次");
    }

    public void analyzeSuccess(HonestList1 list){
        // Each rate is multiplied by 100, formatted to two decimals, and parsed back into a Float.
        // For example, 0.8567 becomes 85.67, then "85.67", then 85.67f, so the radar values are
        // percentages with two decimals.
        DecimalFormat df = new DecimalFormat("#.00");
        HonestList1.Item company=list.data.company;
        HonestList1.Item industry=list.data.industry;
        List<List<Float>> dataList=new ArrayList<>();
        List<Float> float1=new ArrayList<>();
        float1.add(Float.valueOf(df.format(company.backUpCompleteRate*100)));
        float1.add(Float.valueOf(df.format(company.standardOperatingRate*100)));
        float1.add(Float.valueOf(df.format(company.problemRecurrenceRate*100)));
        float1.add(Float.valueOf(df.format(company.rectificationCompletionRate*100)));
        float1.add(Float.valueOf(df.format(company.timelycorrectionRate*100)));
        // Row 0 is the company and row 1 is the industry. The five values in each row follow the
        // label order in initRadarChart, which pairs row 0 with the first series name and color.
        dataList.add(float1);

        List<Float> float2=new ArrayList<>();
        float2.add(Float.valueOf(df.format(industry.backUpCompleteRate*100)));
        float2.add(Float.valueOf(df.format(industry.standardOperatingRate*100)));
        float2.add(Float.valueOf(df.format(industry.problemRecurrenceRate*100)));
        float2.add(Float.valueOf(df.format(industry.rectificationCompletionRate*100)));
        float2.add(Float.valueOf(df.format(industry.timelycorrectionRate*100)));
        dataList.add(float2);
        initRadarChart(dataList);
    }

    public void trendSuccess(HonestList2 list){
        List<List<Float>> dataList=new ArrayList<>();
        ArrayList<Float> xValues=new ArrayList<>();
        // The label array has one more slot than there are months. Its last slot holds the count
        // plus one, so three months give [m0, m1, m2, "4"] with x values 0, 1 and 2.
        String[] s=new String[list.month.size()+1];
        List<Float> companyList=new ArrayList<>();
        List<Float> industryList=new ArrayList<>();
        companyList=list.company;
        industryList=list.industry;
        dataList.add(companyList);
        dataList.add(industryList);
        for(int i=0;i<list.month.size();i++){
            xValues.add((float)i);
            s[i]=list.month.get(i);
        }
        s[list.month.size()]=String.valueOf(list.month.size()+1);
        lineChartManager.showLineChart(xValues,dataList,s);
    }

    public void rankInfoSuccess(List<HonestList3> list){
        List<BarEntry> xValues =new ArrayList<>();
        String[] names=new String[list.size()+1];
        int[] colors=new int[list.size()];
        for(int i=0;i<list.size();i++){
            // Bars sit at x = i+1, starting from 1, while their names go into names[i], starting
            // from 0. The last slot of names holds the list size plus one, so three nodes give
            // names [n0, n1, n2, "4"].
            xValues.add(new BarEntry(i+1,list.get(i).score));//必须传入一个float的值
            names[i]=list.get(i).nodeName;
            // The user's own node is drawn in blue and every other node in orange. For example, if
            // the second of three nodes is the user's, the colors are orange, blue, orange.
            if(list.get(i).nodeTag.equals(User.getUser(this).nodeTag)){
                colors[i]= Color.parseColor("#529dfe");
            }else{
                colors[i]= Color.parseColor("#ff6600");
            }
        }
        names[list.size()]=String.valueOf(list.size()+1);
        barChartManager.showBarChart(xValues,names,colors);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.leftimg1:
                finish();
                break;
            case R.id.dateCheck:
                // The popup drops down beneath the range selector. It becomes closable by an
                // outside touch only after it has been shown.
                dateView.showAsDropDown(dateCheck);
                dateView.setOutsideTouchable(true);
                break;
        }
    }

    private void initPopupWindow(){
        View view=getLayoutInflater().inflate(R.layout.activity_honest_datecheck, null);
        // The popup's width is fixed at 100 dp, converted to pixels, and its height wraps its
        // content.
        dateView=new PopupWindow(view, Utils.dip2px(HonestActivity.this,100),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置popupWindow可获得焦点
        view.setFocusable(true);
        recyclerview=view.findViewById(R.id.recyclerview);
        LinearLayoutManager manager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(manager);
        dateAdapter=new DateCheckAdapter(this,datelists);
        dateAdapter.setOnItemClickListener(itemListener);
        recyclerview.setAdapter(dateAdapter);
        datelists.add("半年以内");
        datelists.add("一年以内");
        datelists.add("两年以内");
        datelists.add("三年以内");
        // The four range labels are added after the adapter was built with the same list; setList
        // then hands that list back so the options appear.
        dateAdapter.setList(datelists);
    }

    DateCheckAdapter.OnItemClickListener itemListener=new DateCheckAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(RecyclerView parent, View view, int position, long viewID,String val) {
            // The label is shown whatever was picked. The four labels map to 6, 12, 24 and 36
            // months back. Any other value only updates the text and closes the popup, with no new
            // requests.
            textDate.setText(val);
            if(val.equals("半年以内")){
                startDate=getStartTime(-6);
                mPresenter.honestinfo(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
                mPresenter.honestlist1(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
                mPresenter.honestlist2(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
                mPresenter.honestlist3(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
            }
            else if(val.equals("一年以内")){
                startDate=getStartTime(-12);
                mPresenter.honestinfo(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
                mPresenter.honestlist1(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
                mPresenter.honestlist2(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
                mPresenter.honestlist3(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
            }else if(val.equals("两年以内")){
                startDate=getStartTime(-24);
                mPresenter.honestinfo(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
                mPresenter.honestlist1(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
                mPresenter.honestlist2(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
                mPresenter.honestlist3(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
            }else if(val.equals("三年以内")){
                startDate=getStartTime(-36);
                mPresenter.honestinfo(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
                mPresenter.honestlist1(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
                mPresenter.honestlist2(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
                mPresenter.honestlist3(User.getUser(HonestActivity.this).nodeTag,startDate,endDate);
            }
            dateView.dismiss();
        }
    };


    /**
     * 获取n个月后/前当月1日零点的时间
     *
     */
    public String getStartTime(int number){
        // In this pattern, 01 and 00:00:00 are not pattern letters, so they are copied as literal
        // text. Every result is therefore day 1 at midnight of the shifted month, whatever today's
        // day and time are.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-01 00:00:00");
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // A negative number moves back in time, and Calendar carries the change across year
        // boundaries.
        calendar.add(Calendar.MONTH, number);//增加number个月
        return sdf.format(calendar.getTime());
    }

    private void initRadarChart(List<List<Float>> dataList){
        List<String> names= new ArrayList<>();
        List<List<Float>> list = new ArrayList<>();
        List<String> colorNames=new ArrayList<>();
        colorNames.add("本企业");
        colorNames.add("行业平均");
        names.add("备案完整");
        names.add("规范经营");
        names.add("问题复现");
        names.add("整改完成");
        names.add("及时整改");
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i <2; i++) {
            List<Float> data = new ArrayList<>();
            for (int j = 0; j < 5; j++) {
                data.add((float) (Math.random() * 20));
            }
            list.add(data);
        }
        colors.add(Color.parseColor("#529dfe"));
        colors.add(Color.parseColor("#ff6600"));
        // The chart values come from dataList, whose two rows of five values line up with the five
        // labels, the two series names and the two colors above.
        radarChartManager.showRadarChart(names,dataList,colorNames,colors);
    }
}
