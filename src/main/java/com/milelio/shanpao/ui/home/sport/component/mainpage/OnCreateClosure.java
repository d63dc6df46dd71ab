package com.milelio.shanpao.ui.home.sport.component.mainpage;
