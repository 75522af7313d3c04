package di

import org.koin.dsl.module

val sessionModule = module {
}
