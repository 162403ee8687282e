/*
 * Keeps the practice state of one word across three slots, index 0, 1 and 2, matching the three
 * stages named in the field comments. Scores, totalProgress, progress and status are parallel
 * lists read by index, and each of the four nested collections holds one inner list per slot,
 * while followReultHashMap is shared by all slots. The constructor seeds every list with three
 * entries, which the status checks rely on because they read index 0 to 2 directly. toMap exports
 * the summary lists, and clean empties all collections, so fresh lists must be set through the
 * setters before the checks run again.
 */
package com.renrador.zixueba.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LianziFollowAIState {
    private String word;
    private int part; //哪一分
    private List<Double> scores; //分数
    private List<Integer> totalProgress;
    private List<Integer> progress;
    /**
     * Per-slot status codes; the three checks below compare them against 2, 3 and 4.
     */
    private List<Integer>  status;

    //每个流程下，把具体笔迹信息保存
    private List<List<LianziFollowAIStateTrail>> storageTrailLists;


    //根据笔迹编码获取评分信息
    private HashMap<String, FollowReult> followReultHashMap;


    //识字  笔顺 描红 有几个part就有几个partId
    private List<List<String>> partIdLists;

    //把每一个part的笔迹数据转化为每一页id的笔迹数据
    private List<List<ScoreTrailsEntity>> ScoreTrailsEntityLists;

    //笔顺 描红 评分结果
    private List<List<ScoreResult>> scoreResultLists;


    /**
     * Seeds three entries per list so index 0, 1 and 2 exist: scores -1.0 each, totalProgress 0,
     * 10 and 10, progress and status 0 each, and one empty inner list per slot in each nested
     * collection.
     */
    public LianziFollowAIState(){
        this.part = 0;
        this.scores = new ArrayList<>();
        this.scores.add(-1.d);
        this.scores.add(-1.d);
        this.scores.add(-1.d);
        this.totalProgress = new ArrayList<>();
        this.totalProgress.add(0);
        this.totalProgress.add(10);
        this.totalProgress.add(10);
        this.progress = new ArrayList<>();
        this.progress.add(0);
        this.progress.add(0);
        this.progress.add(0);
        this.status = new ArrayList<>();
        this.status.add(0);
        this.status.add(0);
        this.status.add(0);

        //每个流程下，把具体笔迹信息保存
        storageTrailLists = new ArrayList<>();
        storageTrailLists.add(new ArrayList<LianziFollowAIStateTrail>());
        storageTrailLists.add(new ArrayList<LianziFollowAIStateTrail>());
        storageTrailLists.add(new ArrayList<LianziFollowAIStateTrail>());

        //根据笔迹编码获取评分信息
        followReultHashMap = new HashMap<>();

        //识字  笔顺 描红 有几个part就有几个partId
        partIdLists = new ArrayList<>();
        partIdLists.add(new ArrayList<String>());
        partIdLists.add(new ArrayList<String>());
        partIdLists.add(new ArrayList<String>());

        //笔顺 描红 评分轨迹数据
        ScoreTrailsEntityLists = new ArrayList<>();
        ScoreTrailsEntityLists.add(new ArrayList<ScoreTrailsEntity>());
        ScoreTrailsEntityLists.add(new ArrayList<ScoreTrailsEntity>());
        ScoreTrailsEntityLists.add(new ArrayList<ScoreTrailsEntity>());

        // 笔顺 描红 评分结果
        scoreResultLists = new ArrayList<>();
        scoreResultLists.add(new ArrayList<ScoreResult>());
        scoreResultLists.add(new ArrayList<ScoreResult>());
        scoreResultLists.add(new ArrayList<ScoreResult>());

    }
    
    /**
     * True when every slot is above 1 and at least one is exactly 2; for status 2, 3, 3 it is
     * true, for 3, 3, 3 it is false, and any slot at 0 or 1 makes it false.
     */
    public boolean isSubmiting(){
        return status.get(0) > 1 && status.get(1) > 1 && status.get(2)>1 && (status.get(0)==2 || status.get(1)==2 || status.get(2)==2);
    }
    /**
     * Slots 0 and 1 must be 3 or 4 and slot 2 above 2; for 3, 4, 5 this is true, while 2, 3, 3 is
     * false because slot 0 is 2.
     */
    public boolean isSubmited(){
        return (status.get(0)==3 || status.get(0) == 4) && (status.get(1)==3 || status.get(1)==4) && status.get(2) > 2;
    }
    /**
     * Stricter than isSubmited: all three must be exactly 3, so 3, 4, 3 counts as submitted but
     * not completed.
     */
    public boolean isCompleted(){
        return status.get(0) == 3 && status.get(1) == 3 && status.get(2) == 3;
    }

    /**
     * Puts the current list objects, not copies, so later changes to the state appear in the map;
     * trails, part ids, score data, results and word are left out.
     */
    public Map<String,Object> toMap(){
        Map<String,Object> objectMap = new HashMap<>();
        objectMap.put("part",getPart());
        objectMap.put("scores",getScores());
        objectMap.put("totalProgress",getTotalProgress());
        objectMap.put("progress",getProgress());
        objectMap.put("status",getStatus());
        return objectMap;
    }


    /**
     * Clears the outer lists as well, leaving no slots, so status.get(0) then throws
     * IndexOutOfBoundsException until new lists are set; word and part keep their values.
     */
    public void clean(){

        this.scores.clear();
        this.totalProgress.clear();
        this.progress .clear();
        this.status .clear();
        this.storageTrailLists.clear();//每个流程下，把具体笔迹信息保存
        this.followReultHashMap.clear();//根据笔迹编码获取评分信息
        this.partIdLists.clear();//识字  笔顺 描红 有几个part就有几个partId
        this.ScoreTrailsEntityLists.clear();//把每一个part的笔迹数据转化为每一页id的笔迹数据
        this.scoreResultLists.clear();//笔顺 描红 评分结果


    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public List<Double> getScores() {
        return scores;
    }

    public void setScores(List<Double> scores) {
        this.scores = scores;
    }

    public List<Integer> getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(List<Integer> totalProgress) {
        this.totalProgress = totalProgress;
    }

    public List<Integer> getProgress() {
        return progress;
    }

    public void setProgress(List<Integer> progress) {
        this.progress = progress;
    }

    public List<Integer> getStatus() {
        return status;
    }

    public void setStatus(List<Integer> status) {
        this.status = status;
    }

    public List<List<LianziFollowAIStateTrail>> getStorageTrailLists() {
        return storageTrailLists;
    }

    public void setStorageTrailLists(List<List<LianziFollowAIStateTrail>> storageTrailLists) {
        this.storageTrailLists = storageTrailLists;
    }

    public HashMap<String, FollowReult> getFollowReultHashMap() {
        return followReultHashMap;
    }

    public void setFollowReultHashMap(HashMap<String, FollowReult> followReultHashMap) {
        this.followReultHashMap = followReultHashMap;
    }

    public List<List<String>> getPartIdLists() {
        return partIdLists;
    }

    public void setPartIdLists(List<List<String>> partIdLists) {
        this.partIdLists = partIdLists;
    }

    public List<List<ScoreTrailsEntity>> getScoreTrailsEntityLists() {
        return ScoreTrailsEntityLists;
    }

    public void setScoreTrailsEntityLists(List<List<ScoreTrailsEntity>> scoreTrailsEntityLists) {
        ScoreTrailsEntityLists = scoreTrailsEntityLists;
    }

    public List<List<ScoreResult>> getScoreResultLists() {
        return scoreResultLists;
    }

    public void setScoreResultLists(List<List<ScoreResult>> scoreResultLists) {
        this.scoreResultLists = scoreResultLists;
    }
}
